package com.milalor.tigoshop;

/**
 * Fixed values of the app.
 */
public final class AppConstants {

    /** Id of the help centre's ticket field that holds the user's phone number. */
    public static final long ZENDESK_PHONE_FIELD_ID = 360001234567L;

    private AppConstants() {
    }
}
