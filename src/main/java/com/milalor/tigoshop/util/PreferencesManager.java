package com.milalor.tigoshop.util;

/**
 * Preferences of the store's banners, kept in {@link SessionManager}.
 */
public class PreferencesManager {

    private static final PreferencesManager INSTANCE = new PreferencesManager();

    public static PreferencesManager getInstance() {
        return INSTANCE;
    }

    public void saveBannerDismissal(String bannerId, String date) {
        SessionManager.getInstance().setDismissedBanner(bannerId, date);
    }
}
