package com.milalor.tigo.payment.ui.validation;

/** A NIT (tax id) is "CF" (final consumer) or digits with a check digit or K, optionally after a hyphen. */
public class NitValidator implements Validator {

    @Override
    public boolean isValid(String text) {
        return text.trim().matches("CF|\\d+-?[\\dkK]");
    }
}
