/*
 * Builds a fresh SimpleDateFormat with the US locale on each call, so no formatter is shared
 * between threads.
 */
package com.milalor.tigoshop.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app stores them.
 */
public final class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    private DateUtils() {
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
