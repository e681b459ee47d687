package com.milalor.tigo.payment.ui;

import android.view.View;

/** Validates the text of a {@link JuvoEditTextLayout} when its field loses focus. */
class EditTextFocusListener implements View.OnFocusChangeListener {

    private final JuvoEditTextLayout layout;

    EditTextFocusListener(JuvoEditTextLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            layout.validateText(layout.getInputText());
        }
    }
}
