package com.milalor.tigo.payment.ui.cardInput;

import android.view.View;

/** Validates the number of a {@link CardNumberLayout} when its field loses focus. */
class CardFocusListener implements View.OnFocusChangeListener {

    private final CardNumberLayout layout;

    CardFocusListener(CardNumberLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            layout.validateCardNumber();
        }
    }
}
