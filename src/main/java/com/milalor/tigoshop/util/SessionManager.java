package com.milalor.tigoshop.util;

/**
 * The card-payment session that the profile checks (a card payment made while signed out), and the
 * last amount topped up.
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** The open card-payment session, or null. */
    public static String getSession() {
        return SessionManager2.getInstance().prefs.getString("payment_session", null);
    }

    public static void clearSession() {
        SessionManager2.getInstance().prefs.edit().remove("payment_session").apply();
    }

    public void saveLastTopUpAmount(Object amount) {
        SessionManager2.getInstance().prefs.edit().putString("last_top_up_amount", String.valueOf(amount)).apply();
    }
}
