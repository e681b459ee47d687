package com.milalor.tigo.payment.ui.addCard;

import android.widget.EditText;

import creditcard.entry.core.delegate.CreditCardFieldDelegate;
import creditcard.entry.core.model.CardType;

/** Passes the card type of the number typed in an {@link AddCardView} on to its callback. */
class CardFieldDelegate implements CreditCardFieldDelegate {

    private final AddCardView view;

    CardFieldDelegate(AddCardView view) {
        this.view = view;
    }

    @Override
    public void onCardTypeChange(CardType type) {
        // the number may be typed before a screen sets its callback
        if (view.callback != null) {
            view.callback.onCardTypeChanged(type);
        }
    }

    @Override
    public void onBadInput(EditText field) {
        // the number field shows its own error
    }
}
