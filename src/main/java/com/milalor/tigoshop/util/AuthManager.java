package com.milalor.tigoshop.util;

import android.content.SharedPreferences;
import android.net.Uri;

import com.milalor.tigoshop.stub.TigoIdServer;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;

import java.util.Map;
import java.util.UUID;

/**
 * The Tigo ID session: builds the sign-in and sign-out addresses of the Tigo ID service (whose
 * redirect comes back to the app as {@code com.tigo.shop://tigoid?action=...}), turns the
 * redirect's code into a session and keeps it (token, user, number, e-mail) in {@link SessionManager}.
 */
public final class AuthManager {

    /** Account kinds the app can't serve: the account check asks to sign them out. */
    public enum AccountErrorType {
        INACTIVE, POSTPAID
    }

    /** The actions a sign-in redirect carries, and the names of the values it brings back. */
    public enum LinkAction {
        LOGIN("login"), LOGOUT("logout"), LOGOUT_INACTIVE("logout_inactive"), LOGOUT_POSTPAID("logout_postpaid"),
        PRODUCT_ID("product_id");

        private final String state;

        LinkAction(String state) {
            this.state = state;
        }

        public String getState() {
            return state;
        }

        /** The action named by a redirect, or null for none or an unknown one. */
        public static LinkAction fromValue(String value) {
            for (LinkAction action : values()) {
                if (action.state.equals(value)) {
                    return action;
                }
            }
            return null;
        }
    }

    static final String REDIRECT_URI = "com.tigo.shop://tigoid";
    static final String MSISDN = "msisdn";
    private static final String TOKEN = "access_token";
    private static final String USER_ID = "user_id";
    private static final String EMAIL = "email";
    private static final String FULL_NAME = "full_name";
    private static final String NATIONAL_ID = "national_id";
    private static final String HAS_CARDS = "has_cards";
    static final String SAVED_CARD_TOKEN = "saved_card_token";
    private static final String[] SESSION_KEYS =
            {TOKEN, USER_ID, MSISDN, EMAIL, FULL_NAME, NATIONAL_ID, HAS_CARDS, SAVED_CARD_TOKEN};

    private AuthManager() {
    }

    private static SharedPreferences prefs() {
        return SessionManager.getInstance().prefs;
    }

    private static String get(String key) {
        return prefs().getString(key, null);
    }

    // Addresses of the sign-in service

    private static String redirect(LinkAction action, Map<String, String> params) {
        Uri.Builder redirect = Uri.parse(REDIRECT_URI).buildUpon().appendQueryParameter("action", action.getState());
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                redirect.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return redirect.build().toString();
    }

    private static Uri.Builder authorize(AppLinkType linkType, Map<String, String> params) {
        Uri.Builder url = Uri.parse(FeatureFlags.getTigoIdUrl()).buildUpon().appendPath("authorize")
                .appendQueryParameter("client_id", FeatureFlags.getTigoIdClientId())
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", redirect(LinkAction.LOGIN, params));
        // The service hands "state" back on the redirect: it names where the app goes after sign-in.
        if (linkType != null && linkType != AppLinkType.TIGO_ID_AUTH) {
            url.appendQueryParameter("state", linkType.getValue());
        }
        return url;
    }

    /**
     * Sign-in address. In the WebView the service must answer without showing a page (it then
     * redirects with error "interaction_required"); in the browser the user signs in.
     */
    public static String buildAuthUrl(boolean forWebView, AppLinkType linkType) {
        Uri.Builder url = authorize(linkType, null);
        if (forWebView) {
            url.appendQueryParameter("prompt", "none");
        }
        return url.build().toString();
    }

    /** Sign-in with e-mail, for the card features; the params come back on the redirect. */
    public static String getEmailLoginUrl(AppLinkType linkType, Map<String, String> params) {
        return authorize(linkType, params).appendQueryParameter("login_hint", "email").build().toString();
    }

    public static String getEmailLoginUrl(AppLinkType linkType) {
        return getEmailLoginUrl(linkType, null);
    }

    public static String getLogoutUrl() {
        return logoutUrl(LinkAction.LOGOUT);
    }

    /** Sign-out whose redirect names the account kind, so the app can say why. */
    public static String buildLogoutUrl(AccountErrorType type) {
        return logoutUrl(type == AccountErrorType.POSTPAID ? LinkAction.LOGOUT_POSTPAID : LinkAction.LOGOUT_INACTIVE);
    }

    private static String logoutUrl(LinkAction action) {
        return Uri.parse(FeatureFlags.getTigoIdUrl()).buildUpon().appendPath("logout")
                .appendQueryParameter("client_id", FeatureFlags.getTigoIdClientId())
                .appendQueryParameter("post_logout_redirect_uri", redirect(action, null)).build().toString();
    }

    // The session

    /**
     * Turns the code of a sign-in redirect into a session and keeps it. Blocks (a call to the
     * sign-in service): run it off the UI thread. Throws when the service refuses the code. Saved
     * cards come with an e-mail sign-in.
     */
    public static void signIn(String code) throws Exception {
        TigoIdServer.Session session = TigoIdServer.getInstance().exchangeCode(code);
        prefs().edit().putString(TOKEN, session.accessToken).putString(USER_ID, session.userId)
                .putString(MSISDN, session.msisdn).putString(EMAIL, session.email)
                .putString(FULL_NAME, session.fullName).putString(NATIONAL_ID, session.nationalId)
                .putBoolean(HAS_CARDS, session.email != null).apply();
    }

    public static void clearSession() {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : SESSION_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    public static boolean isLoggedIn() {
        return !StringUtils.isEmpty(getAccessToken());
    }

    /** Signed in with an e-mail, which the card features need. */
    public static boolean isAuthenticated() {
        return isLoggedIn() && !StringUtils.isEmpty(getEmail());
    }

    /** A user who signed in with e-mail counts as registered. */
    public static boolean isRegistered() {
        return isAuthenticated();
    }

    public static void trackState(String state) {
        Analytics.log("auth_state", state);
    }

    public static String getAccessToken() {
        return get(TOKEN);
    }

    public static String getUserId() {
        return get(USER_ID);
    }

    public static String getMsisdn() {
        return get(MSISDN);
    }

    public static String getEmail() {
        return get(EMAIL);
    }

    public static String getFullName() {
        return get(FULL_NAME);
    }

    public static String getNationalId() {
        return get(NATIONAL_ID);
    }

    public static boolean hasCards() {
        return prefs().getBoolean(HAS_CARDS, false);
    }

    public static String getSavedCardToken() {
        return get(SAVED_CARD_TOKEN);
    }

    public static boolean shouldShowSaveCardPromo() {
        return !hasCards() && !StringUtils.isEmpty(getSavedCardToken());
    }

    /** Id of this installation; kept across sessions. */
    public static String getDeviceId() {
        String id = get("device_id");
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString("device_id", id).apply();
        }
        return id;
    }
}
