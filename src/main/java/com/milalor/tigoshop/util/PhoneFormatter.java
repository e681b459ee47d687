package com.milalor.tigoshop.util;

/**
 * Phone numbers for display and for storing.
 */
public final class PhoneFormatter {

    private PhoneFormatter() {
    }

    /** For display: the national form. */
    public static String format(String number) {
        return PhoneUtils.formatToNational(number);
    }

    /** Digits only, without the national trunk zero: "0981 123-456" gives "981123456". */
    public static String normalize(String number) {
        return number == null ? null : number.replaceAll("[^0-9]", "").replaceFirst("^0+", "");
    }
}
