package com.milalor.tigo.payment.util;

/** String helpers of the payment library. */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** "**** 1234": the last four characters of a card number; empty for a null number. */
    public static String maskCardNumber(String number) {
        if (number == null) {
            return "";
        }
        return "**** " + number.substring(Math.max(0, number.length() - 4));
    }
}
