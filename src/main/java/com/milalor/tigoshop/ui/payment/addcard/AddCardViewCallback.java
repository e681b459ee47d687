/*
 * Forwards each of the card form's four callbacks to one method of the add-card activity given at
 * construction, and holds no state of its own.
 */
package com.milalor.tigoshop.ui.payment.addcard;

import com.milalor.tigo.payment.ui.addCard.AddCardView;
import com.milalor.tigo.payment.ui.addCard.model.CardPaymentDetails;

import creditcard.entry.core.model.CardType;

/**
 * Passes the card form's events to the add-card screen.
 */
public class AddCardViewCallback implements AddCardView.Callback {

    private final AddCardActivity activity;

    public AddCardViewCallback(AddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardTypeChanged(CardType cardType) {
        activity.setSelectedCardType(cardType);
    }

    @Override
    public void onPaymentDetails(CardPaymentDetails paymentDetails) {
        activity.handleCardResult(paymentDetails);
    }

    @Override
    public void onError(String error) {
        activity.showError(error);
    }

    @Override
    public void onCancelled() {
        // Cancelling the form acts like the back button, so the screen is left through the
        // activity's own back handling.
        activity.onBackPressed();
    }
}
