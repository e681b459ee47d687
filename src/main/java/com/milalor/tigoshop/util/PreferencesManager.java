package com.milalor.tigoshop.util;

/**
 * Preferences of the store's banners, kept in {@link SessionManager2}.
 */
public class PreferencesManager {

    private static final PreferencesManager INSTANCE = new PreferencesManager();

    public static PreferencesManager getInstance() {
        return INSTANCE;
    }

    public void saveBannerDismissal(String bannerId, String date) {
        SessionManager2.getInstance().setDismissedBanner(bannerId, date);
    }
}
