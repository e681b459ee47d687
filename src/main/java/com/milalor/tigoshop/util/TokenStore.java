package com.milalor.tigoshop.util;

/**
 * Keeps the access token that calls to the shop's services carry.
 */
public final class TokenStore {

    private TokenStore() {
    }

    public static void saveToken(String token) {
        SessionManager.getInstance().prefs.edit().putString("api_token", token).apply();
    }
}
