package com.milalor.tigoshop.util;

/**
 * Outcome of a purchase paid by card, handed to analytics.
 */
public final class PurchaseTracker {

    private PurchaseTracker() {
    }

    public static void trackPurchaseSuccess(Object purchase) {
        Analytics.log("card_purchase_success", purchase);
    }

    public static void trackPurchaseFail(Object purchase) {
        Analytics.log("card_purchase_failure", purchase);
    }
}
