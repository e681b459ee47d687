package com.milalor.tigo.payment.ui.validation;

/** A CVV is exactly three digits. */
public class CvvValidator implements Validator {

    @Override
    public boolean isValid(String text) {
        return text.matches("\\d{3}");
    }
}
