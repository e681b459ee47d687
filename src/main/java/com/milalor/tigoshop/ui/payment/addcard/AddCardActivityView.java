package com.milalor.tigoshop.ui.payment.addcard;

/**
 * View of the add-card screen.
 */
public interface AddCardActivityView {

    void onCardSaved(String id);

    void showError(String error);

    void setPresenter(AddCardPresenter presenter);
}
