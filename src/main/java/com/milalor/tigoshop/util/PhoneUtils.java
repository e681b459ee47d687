package com.milalor.tigoshop.util;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * Phone numbers of the shop's country: validity and national form.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    private static Phonenumber.PhoneNumber parse(String number) throws NumberParseException {
        String digits = number.replaceAll("[^0-9+]", "");
        String region = AccountInfo.getInstance().getRegionCode();
        // A number kept with its country code but without "+" (595981...) is read as international.
        String countryCode = String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(region));
        if (digits.startsWith(countryCode) && digits.length() > 10) {
            digits = "+" + digits;
        }
        return PhoneNumberUtil.getInstance().parse(digits, region);
    }

    public static boolean isValidPhoneNumber(String number) {
        try {
            return number != null && PhoneNumberUtil.getInstance().isValidNumber(parse(number));
        } catch (NumberParseException e) {
            return false;
        }
    }

    /** The number as dialled inside the country (0981 123456); a number that can't be read as is. */
    public static String formatToNational(String number) {
        try {
            return number == null ? null
                    : PhoneNumberUtil.getInstance().format(parse(number), PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        } catch (NumberParseException e) {
            return number;
        }
    }
}
