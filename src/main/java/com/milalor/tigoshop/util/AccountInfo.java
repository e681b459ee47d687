package com.milalor.tigoshop.util;

/**
 * The country the shop serves: Paraguay.
 */
public class AccountInfo {

    private static final AccountInfo INSTANCE = new AccountInfo();

    public static AccountInfo getInstance() {
        return INSTANCE;
    }

    /** ISO country code, "PY". */
    public String getCountryCode() {
        return "PY";
    }

    /** Region code for phone numbers, "PY". */
    public String getRegionCode() {
        return getCountryCode();
    }
}
