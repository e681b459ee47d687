package com.milalor.tigoshop.ui.store.recharge;

/**
 * Loads the recharge tab: balance-lend products, card top-up amounts and saved cards.
 */
public interface RechargePresenter {

    void subscribe();

    void unsubscribe();

    /** onMethodSelected with state 1 (amounts) or 2 (retry). */
    void loadTopUpOptions();

    void loadBalanceProducts();

    void loadSavedCards();

    /** onSavedCardsRequested for a valid number, else showMessage. */
    void submitPhoneNumber(String phoneNumber);
}
