package com.milalor.tigo.payment.ui.validation;

import android.util.Patterns;

/** An e-mail address; an empty one passes when the e-mail is optional. */
public class EmailValidator implements Validator {

    private final boolean optional;

    public EmailValidator(boolean optional) {
        this.optional = optional;
    }

    @Override
    public boolean isValid(String text) {
        return text.isEmpty() ? optional : Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
