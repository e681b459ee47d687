package com.milalor.tigoshop.ui.store.purchase.model;

/**
 * Core balance against a product's price: the balance text, or a message when it is too low.
 */
public class PurchaseBalanceViewModel {

    private final boolean low;
    private final CharSequence message;
    private final String balanceText;

    public PurchaseBalanceViewModel(boolean low, CharSequence message, String balanceText) {
        this.low = low;
        this.message = message;
        this.balanceText = balanceText;
    }

    public boolean isLow() {
        return low;
    }

    public CharSequence getMessage() {
        return message;
    }

    public String getBalanceText() {
        return balanceText;
    }
}
