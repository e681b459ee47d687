package com.milalor.tigoshop.ui.payment.editor;

/**
 * View of the payment editor.
 */
public interface PaymentEditorView {

    void showError(String message);

    void setPresenter(PaymentEditorPresenter presenter);

    void onUpdateSuccess();
}
