package com.milalor.tigoshop.util;

/**
 * Outcome of a purchase from balance or Tigo Money, handed to analytics.
 */
public final class PurchaseEvents {

    private PurchaseEvents() {
    }

    public static void onPurchaseSuccess(Object purchase) {
        Analytics.log("purchase_success", purchase);
    }

    public static void onPurchaseFailure(Object purchase) {
        Analytics.log("purchase_failure", purchase);
    }
}
