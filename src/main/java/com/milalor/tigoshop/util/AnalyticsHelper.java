/*
 * Two methods forward to Analytics' public methods, so they emit its screen and product_list
 * events unchanged. The rest call the package-private Analytics.log directly with event names of
 * their own. The purchase events print the SessionInfo through its toString, alongside the product
 * values.
 */
package com.milalor.tigoshop.util;

import java.util.List;

/**
 * Analytics events of the purchase screen; they go to the log like every {@link Analytics} event.
 */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    public static void trackScreen(String screen) {
        Analytics.trackScreen(screen);
    }

    public static void trackProductList(String list, String category, List<?> products, String origin,
            boolean visible) {
        Analytics.trackProductList(list, category, products, origin, visible);
    }

    public static void trackTigoMoneyWalletOpened() {
        Analytics.log("tigo_money_wallet_opened");
    }

    public static void trackPurchaseScreenView(Object categoryName, Object categoryId, Object name, Object priceValue,
            Object price, SessionInfo session, int position, Object listName) {
        // The screen view and the details expansion share one eight-value layout, so the two
        // events line up by position.
        Analytics.log("purchase_screen", categoryName, categoryId, name, priceValue, price, session, position,
                listName);
    }

    public static void trackPurchaseDetailsExpanded(Object categoryName, Object categoryId, Object name,
            Object priceValue, Object price, SessionInfo session, int position, Object listName) {
        Analytics.log("purchase_details_expanded", categoryName, categoryId, name, priceValue, price, session,
                position, listName);
    }

    public static void trackPurchaseConfirm(Object productId, Object name, Object price, SessionInfo session,
            Object channel, Object origin) {
        // Confirm and cancel carry the same six values in the same order and differ only in event
        // name.
        Analytics.log("purchase_confirm", productId, name, price, session, channel, origin);
    }

    public static void trackPurchaseCancel(Object productId, Object name, Object price, SessionInfo session,
            Object channel, Object origin) {
        Analytics.log("purchase_cancel", productId, name, price, session, channel, origin);
    }
}
