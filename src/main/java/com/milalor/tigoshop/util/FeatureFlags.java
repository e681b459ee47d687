/*
 * Holds one JSON object as app-wide configuration and answers typed questions about it. Each
 * getter reads one fixed key at the moment it is called, so after a new setConfig every later call
 * sees the new values. A boolean getter returns false when its key is absent, and a text getter
 * returns an empty string.
 */
package com.milalor.tigoshop.util;

import org.json.JSONObject;

/**
 * Switches and addresses from the config that the shop's backend serves (its "config" object).
 * The start-up screen loads it and hands it over with {@link #setConfig}; until then every flag is
 * off and every address empty.
 */
public final class FeatureFlags {

    /**
     * Starts empty rather than null, so getters called before any setConfig give their defaults
     * instead of failing.
     */
    private static JSONObject config = new JSONObject();

    private FeatureFlags() {
    }

    public static void setConfig(JSONObject newConfig) {
        // Null is turned into an empty object, which switches every flag off again. Otherwise the
        // passed object itself is kept, not a copy, so later changes made to that object show up
        // here too.
        config = newConfig == null ? new JSONObject() : newConfig;
    }

    static boolean flag(String name) {
        // A missing key gives false. For example, a config of {"topUpEnabled": true} turns on only
        // that one switch.
        return config.optBoolean(name, false);
    }

    static String text(String name) {
        // A missing key gives "", so callers that need an address have to check for empty text
        // themselves.
        return config.optString(name, "");
    }

    /** Base address of the Tigo ID sign-in service. */
    static String getTigoIdUrl() {
        return text("tigoIdUrl");
    }

    // Start-up and sign-in

    public static String getTigoIdClientId() {
        // Empty until a config containing this key has been set.
        return text("tigoIdClientId");
    }

    public static boolean isNativeLoginEnabled() {
        return flag("nativeLoginEnabled");
    }

    public static boolean isAccountCheckEnabled() {
        return flag("accountCheckEnabled");
    }

    public static boolean isUpdateRequired() {
        return flag("updateRequired");
    }

    public static boolean isAppExpired() {
        return flag("appExpired");
    }

    public static String getAppStoreUrl() {
        return text("appStoreUrl");
    }

    public static boolean isInactiveNextEnabled() {
        return flag("inactiveNextEnabled");
    }

    // Home and profile

    public static boolean isInternetDetailsNativeEnabled() {
        return flag("internetDetailsNativeEnabled");
    }

    public static boolean isInternetDetailsWebEnabled() {
        return flag("internetDetailsWebEnabled");
    }

    public static String getInternetDetailsUrl() {
        return text("internetDetailsUrl");
    }

    public static boolean isLinkStyleEnabled() {
        return flag("linkStyleEnabled");
    }

    public static boolean isCardManagementEnabled() {
        return flag("cardManagementEnabled");
    }

    public static boolean isSubscriptionEnabled() {
        return flag("subscriptionEnabled");
    }

    public static boolean isFavoritesEnabled() {
        return flag("favoritesEnabled");
    }

    public static boolean isRemoveAllowed() {
        return flag("removeAllowed");
    }

    // Store

    public static boolean isDataComboEnabled() {
        return flag("dataComboEnabled");
    }

    public static boolean isVoiceComboEnabled() {
        return flag("voiceComboEnabled");
    }

    public static boolean isPurchaseWithCardEnabled() {
        return flag("purchaseWithCardEnabled");
    }

    /**
     * Reads a different key from isPurchaseWithCardEnabled, so the two switches can differ.
     */
    public static boolean isCardPurchaseEnabled() {
        return flag("cardPurchaseEnabled");
    }

    public static boolean isCardTopUpEnabled() {
        return flag("cardTopUpEnabled");
    }

    public static boolean isBalanceLendEnabled() {
        return flag("balanceLendEnabled");
    }

    public static boolean isTopUpEnabled() {
        return flag("topUpEnabled");
    }

    public static boolean isTigoMoneyEnabled() {
        return flag("tigoMoneyEnabled");
    }

    public static boolean isCreditCardMethodEnabled() {
        return flag("creditCardMethodEnabled");
    }

    public static String getTigoMoneyStoreUrl() {
        return text("tigoMoneyStoreUrl");
    }

    public static String getCreditCardTopUpUrl() {
        return text("creditCardTopUpUrl");
    }

    public static boolean isTigoMoneyPromoEnabled() {
        return flag("tigoMoneyPromoEnabled");
    }

    public static boolean isPurchaseResourceDetailsEnabled() {
        return flag("purchaseResourceDetailsEnabled");
    }

    public static boolean isPreRequisiteProductsEnabled() {
        return flag("preRequisiteProductsEnabled");
    }

    public static boolean isTigoMoneyInAppPurchaseEnabled() {
        return flag("tigoMoneyInAppPurchaseEnabled");
    }

    public static boolean isUpSellLendEnabled() {
        return flag("upSellLendEnabled");
    }

    // Card payments

    public static boolean isCheckBoxHidden() {
        return flag("checkBoxHidden");
    }

    public static boolean isCardDetailsLocked() {
        return flag("cardDetailsLocked");
    }

    public static boolean isCardLockEnabled() {
        return flag("cardLockEnabled");
    }

    public static boolean isEmailRequired() {
        return flag("emailRequired");
    }

    public static boolean isRechargeHidden() {
        return flag("rechargeHidden");
    }
}
