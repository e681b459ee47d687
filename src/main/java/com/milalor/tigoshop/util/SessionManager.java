package com.milalor.tigoshop.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.milalor.tigoshop.App;
import com.milalor.tigoshop.ui.store.purchase.model.PendingPurchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's own preferences (SharedPreferences): the signed-in session, how the user signed in,
 * the tutorial, recent numbers, dismissed banners, the card-payment session that the profile checks
 * (a card payment made while signed out), and the last amount topped up.
 */
public class SessionManager {

    private static SessionManager instance;

    private final Context context;
    final SharedPreferences prefs;

    private SessionManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("tigoshop_session", Context.MODE_PRIVATE);
    }

    public static synchronized SessionManager getInstance() {
        // A new application context (a new process, or a new test) gets its own store.
        if (instance == null || instance.context != App.getContext()) {
            instance = new SessionManager(App.getContext());
        }
        return instance;
    }

    public void setWebLoginActive(boolean active) {
        prefs.edit().putBoolean("web_login_active", active).apply();
    }

    public boolean isWebLoginActive() {
        return prefs.getBoolean("web_login_active", false);
    }

    public void saveUpdateAppShownTime(long time) {
        prefs.edit().putLong("update_app_shown_time", time).apply();
    }

    public boolean isTutorialShown() {
        return prefs.getBoolean("tutorial_shown", false);
    }

    public void setTutorialShown() {
        prefs.edit().putBoolean("tutorial_shown", true).apply();
    }

    /** The signed-in user's number, kept with the session. */
    public String getMsisdn() {
        return prefs.getString(AuthManager.MSISDN, null);
    }

    public void setDismissedBanner(String bannerId, String date) {
        prefs.edit().putString("dismissed_banner_" + bannerId, date).apply();
    }

    /** The date the banner was dismissed, or null while it shows. */
    public String getDismissedBanner(String bannerId) {
        return prefs.getString("dismissed_banner_" + bannerId, null);
    }

    public void setPendingPurchase(PendingPurchase purchase) {
        prefs.edit().putString("pending_purchase_id", purchase.getId())
                .putString("pending_purchase_tab", purchase.getTabName()).apply();
    }

    public PendingPurchase getPendingPurchase() {
        String id = prefs.getString("pending_purchase_id", null);
        return id == null ? null : new PendingPurchase(id, prefs.getString("pending_purchase_tab", ""));
    }

    public List<String> getRecentNumbers() {
        String numbers = prefs.getString("recent_numbers", "");
        return numbers.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(numbers.split(",")));
    }

    public void setRecentNumbers(List<String> numbers) {
        prefs.edit().putString("recent_numbers", TextUtils.join(",", numbers)).apply();
    }

    /** The open card-payment session, or null. */
    public static String getSession() {
        return getInstance().prefs.getString("payment_session", null);
    }

    public static void clearSession() {
        getInstance().prefs.edit().remove("payment_session").apply();
    }

    public void saveLastTopUpAmount(Object amount) {
        prefs.edit().putString("last_top_up_amount", String.valueOf(amount)).apply();
    }
}
