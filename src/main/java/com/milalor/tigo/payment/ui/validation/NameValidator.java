package com.milalor.tigo.payment.ui.validation;

/** A name holds letters, spaces, dots, apostrophes or hyphens, and at least one letter. */
public class NameValidator implements Validator {

    @Override
    public boolean isValid(String text) {
        return text.matches("[\\p{L} .'-]*\\p{L}[\\p{L} .'-]*");
    }
}
