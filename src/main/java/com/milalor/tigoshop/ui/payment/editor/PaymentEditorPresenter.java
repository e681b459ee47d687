package com.milalor.tigoshop.ui.payment.editor;

/**
 * Checks a changed phone number with the backend; answers onUpdateSuccess() or showError(message).
 */
public interface PaymentEditorPresenter {

    void start();

    void stop();

    void updatePhoneNumber(String phoneNumber);
}
