package com.milalor.tigo.payment.ui.cardInput;

import android.text.Editable;
import android.widget.EditText;

import creditcard.entry.core.model.CardType;

/**
 * Hears the number field of a {@link CardNumberLayout}: an edit clears the error, bad input shows
 * it, and a new card type changes the icon and goes on to the layout's delegate.
 */
class CardInputCallback implements JuvoCardEditText.CardEditTextCallback {

    private final CardNumberLayout layout;

    CardInputCallback(CardNumberLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        layout.clearError();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // the field has already reported the type and any bad input for the new text
    }

    @Override
    public void onCardTypeChange(CardType type) {
        layout.updateCardIcon(type);
        if (layout.creditCardFieldDelegate != null) {
            layout.creditCardFieldDelegate.onCardTypeChange(type);
        }
    }

    @Override
    public void onBadInput(EditText field) {
        layout.showError();
    }
}
