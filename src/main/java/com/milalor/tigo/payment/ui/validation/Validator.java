package com.milalor.tigo.payment.ui.validation;

/** Decides whether the text of one {@link com.milalor.tigo.payment.ui.JuvoEditTextLayout} is valid. */
public interface Validator {

    boolean isValid(String text);
}
