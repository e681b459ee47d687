package com.milalor.tigo.payment.ui.addCard;

import android.view.View;

/**
 * Confirm button of an {@link AddCardView}. With validation on, only valid input reaches the
 * callback (the invalid fields show their errors); with it off, the details go as typed, or null
 * when no card number was typed, so the screen can pay with a selected saved card.
 */
class ConfirmClickListener implements View.OnClickListener {

    private final AddCardView view;

    ConfirmClickListener(AddCardView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (!view.enableCardValidation) {
            boolean noCard = view.cardDetailsView.getCardNumber().isEmpty();
            view.callback.onPaymentDetails(noCard ? null : view.buildPaymentDetails());
        } else if (view.isInputValid()) {
            view.callback.onPaymentDetails(view.buildPaymentDetails());
        }
    }
}
