package com.milalor.tigo.payment.ui.validation;

/** A billing address is any text that is not blank. */
public class AddressValidator implements Validator {

    @Override
    public boolean isValid(String text) {
        return !text.trim().isEmpty();
    }
}
