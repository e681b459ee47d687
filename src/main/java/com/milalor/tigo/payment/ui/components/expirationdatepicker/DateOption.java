package com.milalor.tigo.payment.ui.components.expirationdatepicker;

import java.util.Calendar;
import java.util.Locale;

/** One item of an expiry spinner: a month or a year, or the hint at position 0. */
public class DateOption {

    private final int value;
    private final String text;
    private final boolean hint;

    private DateOption(int value, String text, boolean hint) {
        this.value = value;
        this.text = text;
        this.hint = hint;
    }

    /** The hint, then the months 1 to 12 shown as "01" to "12". */
    public static DateOption[] createMonthOptions(String hint) {
        DateOption[] options = new DateOption[13];
        options[0] = new DateOption(0, hint, true);
        for (int month = 1; month <= 12; month++) {
            options[month] = new DateOption(month, String.format(Locale.US, "%02d", month), false);
        }
        return options;
    }

    /** The hint, then count years from the current one. */
    public static DateOption[] createYearOptions(int count, String hint) {
        DateOption[] options = new DateOption[count + 1];
        options[0] = new DateOption(0, hint, true);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < count; i++) {
            options[i + 1] = new DateOption(year + i, String.valueOf(year + i), false);
        }
        return options;
    }

    public boolean isHint() {
        return hint;
    }

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
