/*
 * Holds one of two promo contents, chosen by the factory that builds it: a user name with a log-in
 * click handler, or a card label, with the other fields left null. The private constructor keeps
 * these as the only two shapes.
 */
package com.milalor.tigoshop.ui.lvi.profile.cardmanagement;

import android.view.View;

/**
 * Content of the save-card promo: a log-in request for the user, or the label of the saved card.
 */
public class SaveCreditCardPromoModel {

    private final String userName;
    private final View.OnClickListener loginClickListener;
    private final String cardLabel;

    private SaveCreditCardPromoModel(String userName, View.OnClickListener loginClickListener, String cardLabel) {
        this.userName = userName;
        this.loginClickListener = loginClickListener;
        this.cardLabel = cardLabel;
    }

    public static SaveCreditCardPromoModel create(String userName, View.OnClickListener loginClickListener) {
        return new SaveCreditCardPromoModel(userName, loginClickListener, null);
    }

    public static SaveCreditCardPromoModel create(String cardLabel) {
        return new SaveCreditCardPromoModel(null, null, cardLabel);
    }

    /**
     * The mode depends on the handler alone: create(name, null) gives a model that needs no log-in
     * and still has no card label.
     */
    public boolean isLoginRequired() {
        return loginClickListener != null;
    }

    public String getUserName() {
        return userName;
    }

    public View.OnClickListener getLoginClickListener() {
        return loginClickListener;
    }

    public String getCardLabel() {
        return cardLabel;
    }
}
