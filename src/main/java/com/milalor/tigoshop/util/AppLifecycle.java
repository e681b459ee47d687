/*
 * Both entry points into the foreground go through markForeground, which stamps the time.
 * updateSessionProperties reads that time back. User properties read AuthManager's stored session
 * at call time, so a signed-out user logs nulls.
 */
package com.milalor.tigoshop.util;

/**
 * Foreground, session and purchase milestones of the app, handed to analytics as they happen.
 */
public final class AppLifecycle {

    /**
     * Static, so it holds across activities. It stays 0, and is logged as 0, until markForeground
     * first runs.
     */
    private static long foregroundSince;

    private AppLifecycle() {
    }

    public static void markForeground() {
        // Wall-clock milliseconds, taken before the event is logged.
        foregroundSince = System.currentTimeMillis();
        Analytics.log("foreground");
    }

    public static void onActivityStart() {
        markForeground();
    }

    public static void onHomeStart() {
        markForeground();
    }

    public static void updateUserProperties() {
        Analytics.log("user_properties", AuthManager.getUserId(), AuthManager.getMsisdn());
    }

    public static void updateSessionProperties() {
        Analytics.log("session_properties", AuthManager.isLoggedIn(), foregroundSince);
    }

    public static void recordCoreBalance(Object balance) {
        Analytics.log("core_balance", balance);
    }

    public static void recordLendScore(Object score) {
        Analytics.log("lend_score", score);
    }

    public static void trackPendingPurchase(Object purchase, Object method) {
        Analytics.log("purchase_pending", purchase, method);
    }

    public static void trackCompletedPurchase(Object purchase, Object method) {
        Analytics.log("purchase_completed", purchase, method);
    }
}
