/*
 * Holds only a phone number; Zopim's VisitorInfo also holds name and email.
 */
package com.zopim.android.sdk.model;

/**
 * Stand-in for the Zopim (Zendesk Chat v1) SDK's visitor details.
 */
public class VisitorInfo {

    private final String phoneNumber;

    VisitorInfo(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public static class Builder {

        private String phoneNumber;

        public Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public VisitorInfo build() {
            return new VisitorInfo(phoneNumber);
        }
    }
}
