package com.milalor.tigoshop.ui.deeplink.model;

/**
 * Where an app link leads. The value is the link's host ({@code com.tigo.shop://<value>?...}) and
 * the feature name that screens pass on.
 */
public enum AppLinkType {
    TIGO_ID_AUTH("tigoid"),
    EMAIL_LOGIN("email_login"),
    DATA_PRODUCT_EMAIL_LOGIN("data_email_login"),
    VOICE_PRODUCT_EMAIL_LOGIN("voice_email_login"),
    PROMO("promo"),
    APPS("apps"),
    DATA("data"),
    VOICE("voice"),
    RECHARGE("recharge"),
    TIGOMONEY_PURCHASE("tigomoney"),
    PROFILE("profile"),
    FAVORITES("favorites");

    private final String value;

    AppLinkType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The type with that value, or null. */
    public static AppLinkType fromValue(String value) {
        for (AppLinkType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }
}
