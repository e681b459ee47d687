/*
 * Each public method reduces an app event to a fixed name and an ordered list of values, then
 * passes them to log. log writes one info line through Timber. AnalyticsHelper and AppLifecycle in
 * this package call log for events of their own. No state is kept between calls. The meaning of
 * each value comes only from its position in the call, so callers and log readers must agree on
 * the order.
 */
package com.milalor.tigoshop.util;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

/**
 * The app's analytics events. No analytics service is had here: every event goes to the log,
 * by name with its values.
 */
public final class Analytics {

    /** How a refresh was started. */
    public enum Type {
        /**
         * This is the only constant. trackRefresh(Type) logs its name, so a pull refresh appears
         * as refresh [PULL].
         */
        PULL
    }

    /**
     * Never instantiated, because every member is static.
     */
    private Analytics() {
    }

    /**
     * Package-private so that sibling helpers can log events that have no method here.
     * Arrays.toString brackets the values in call order. log("refresh", Type.PULL) gives
     * "analytics refresh [PULL]", a call with no values gives "[]", and a null value prints as
     * null instead of failing.
     */
    static void log(String event, Object... values) {
        Timber.i("analytics %s %s", event, Arrays.toString(values));
    }

    // Screens, errors and plain events

    public static void trackScreen(String screen) {
        log("screen", screen);
    }

    public static void trackScreen(String screen, boolean fromLink) {
        // Uses the same event name as the one-argument overload, and only the extra value tells
        // them apart: [home, true] against [home].
        log("screen", screen, fromLink);
    }

    public static void trackScreenOrigin(String origin) {
        log("screen_origin", origin);
    }

    public static void trackScreenRefresh(String screen) {
        log("screen_refresh", screen);
    }

    public static void trackRefresh(Type type) {
        log("refresh", type);
    }

    public static void trackRefresh(String screen) {
        // Same event name as trackRefresh(Type). Here the value is a screen name, not a Type
        // constant.
        log("refresh", screen);
    }

    public static void trackError(String error) {
        log("error", error);
    }

    public static void trackSessionError(String error) {
        log("session_error", error);
    }

    public static void trackEvent(String event) {
        // The caller's string becomes the event name itself, and it is logged with no values.
        log(event);
    }

    public static void logEvent(String event, boolean success) {
        log(event, success);
    }

    public static void trackClick() {
        // The event name is fixed, and no detail of the clicked card is carried.
        log("profile_card_click");
    }

    // Start, sign-in, links and push

    public static void trackLoginClick() {
        log("login_click");
    }

    public static void trackActiveSession(String token, String userId, String deviceId) {
        // Only whether the token is present reaches the log, as true or false. The user and device
        // ids go out as given.
        log("active_session", token != null, userId, deviceId);
    }

    public static void setUserId(String userId) {
        // Records the id only as a log event; nothing is stored.
        log("user_id", userId);
    }

    public static void trackSkipToHome(Object reason, boolean accountChecked) {
        log("skip_to_home", reason, accountChecked);
    }

    public static void trackAppLink(String name, String value) {
        log("app_link", name, value);
    }

    public static void trackDeepLink(String uri) {
        log("deep_link", uri);
    }

    public static void trackPushOpened(Object id, Object campaign) {
        log("push_opened", id, campaign);
    }

    public static void trackAppExpiredShown() {
        log("app_expired_shown");
    }

    public static void trackUpdateAvailableShown() {
        log("update_available_shown");
    }

    public static void trackUpdateDismissed(String by) {
        // The single string is logged exactly as the caller gives it.
        log("update_dismissed", by);
    }

    public static void trackUpdateButtonClicked() {
        log("update_clicked");
    }

    // Help and home

    public static void trackChatClicked() {
        log("help_chat");
    }

    public static void trackContactUsClicked() {
        log("help_contact_us");
    }

    public static void trackFaqClicked() {
        log("help_faq");
    }

    public static void trackHelpClicked() {
        log("help_click");
    }

    public static void trackStoreClicked() {
        log("store_click");
    }

    public static void trackTutorialShown() {
        log("tutorial_shown");
    }

    public static void trackTutorialDismissed() {
        log("tutorial_dismissed");
    }

    // Profile, favourites, contacts and permissions

    public static void trackTransaction(Object id, Object amount) {
        log("transaction", id, amount);
    }

    public static void trackCardCount(int count) {
        // card_count and saved_cards are separate event names, although each carries a single
        // count.
        log("card_count", count);
    }

    public static void trackSelectedNumber(String label) {
        log("selected_number", label);
    }

    public static void trackFavoriteNumbersShown() {
        log("favorite_numbers_shown");
    }

    public static void trackAddFavoriteNumberClicked() {
        log("add_favorite_number_click");
    }

    public static void trackAddFavoriteNumberSuccess() {
        log("add_favorite_number_success");
    }

    public static void trackAddFavoriteNumberError() {
        log("add_favorite_number_error");
    }

    public static void trackRemoveFavoriteNumberSuccess() {
        log("remove_favorite_number_success");
    }

    public static void trackRemoveFavoriteNumberError() {
        log("remove_favorite_number_error");
    }

    public static void trackPermissionRequested(String permission) {
        log("permission_requested", permission);
    }

    public static void trackPermissionGranted(String permission) {
        log("permission_granted", permission);
    }

    public static void trackPermissionDenied(String permission) {
        log("permission_denied", permission);
    }

    // Store lists, banners and products

    public static void trackListScroll(String list) {
        log("list_scroll", list);
    }

    public static void trackListView(String listId, String category, Object name, Object position, boolean visible) {
        // The five values keep this order: list id, category, name, position, visibility.
        log("list_view", listId, category, name, position, visible);
    }

    public static void logPromotionClick(Object id, Object image, Object name, String list, Object campaign) {
        log("promotion_click", id, image, name, list, campaign);
    }

    public static void logProductClick(Object id, Object code, Object name, Object category, Object amount,
            Object deviceInfo, int position, boolean fromList) {
        // position is boxed to an Integer. deviceInfo prints through its own toString.
        log("product_click", id, code, name, category, amount, deviceInfo, position, fromList);
    }

    public static void trackProductList(String list, String category, List<?> products,
            String origin, boolean visible) {
        // The list prints through its own toString, nested inside the bracketed values, so a long
        // list makes a long line.
        log("product_list", list, category, products, origin, visible);
    }

    public static void trackUpSell(String list, String category, List<?> products,
            String origin, boolean visible) {
        // Same value layout as trackProductList, under the upsell event name.
        log("upsell", list, category, products, origin, visible);
    }

    public static void trackPurchaseAbandoned() {
        log("purchase_abandoned");
    }

    public static void trackPurchaseTimedOut() {
        log("purchase_timed_out");
    }

    public static void trackCheckStatusClick(Object transactionId, Object productName, Object productId) {
        log("check_status_click", transactionId, productName, productId);
    }

    // Top-up and Tigo Money

    public static void trackDefaultAmount(Object label, boolean noDefault) {
        log("default_amount", label, noDefault);
    }

    public static void trackTopUpSelection(Object recipient, Object amount) {
        log("top_up_selection", recipient, amount);
    }

    public static void trackTopUpAmountSelected(Object amount) {
        log("top_up_amount", amount);
    }

    public static void trackTigoMoneyLaunch(String state, String target) {
        log("tigo_money_launch", state, target);
    }

    public static void trackCreditCardTopUpUrl(String url) {
        // The address goes into the log unchanged, query string included.
        log("card_top_up_url", url);
    }

    // Card payments

    public static void trackCardPayment(Object recipient, Object amount, Object brand, boolean existingCard,
            String error) {
        // Shares the card_payment name with logCardPayment but logs five values (recipient,
        // amount, brand, existingCard, error) where that method logs six. A log reader must use
        // the count to tell the two apart.
        log("card_payment", recipient, amount, brand, existingCard, error);
    }

    public static void trackCardResult(Object accountId, Object lastAccountId, Object cardType,
            boolean hasChangedEmail, boolean isValid) {
        log("card_result", accountId, lastAccountId, cardType, hasChangedEmail, isValid);
    }

    public static void trackCardSaved(Object accountId, Object lastAccountId, Object cardType,
            boolean hasChangedEmail) {
        log("card_saved", accountId, lastAccountId, cardType, hasChangedEmail);
    }

    public static void trackCardScreen(Object accountId, Object lastAccountId, Object cardType, boolean isAddCard) {
        log("card_screen", accountId, lastAccountId, cardType, isAddCard);
    }

    public static void trackCardAdded(Object network, Object issuer) {
        log("card_added", network, issuer);
    }

    public static void trackSavedCardsCount(int count) {
        log("saved_cards", count);
    }

    public static void trackCancel() {
        log("card_payment_cancel");
    }

    public static void trackConfirmationClosed() {
        log("confirmation_closed");
    }

    public static void trackProductPaymentViewed(Object price, Object name, String method, Object phone,
            boolean ownNumber, Object productId) {
        // The viewed and started events share one six-value layout, so a view can be matched to
        // its start by value.
        log("product_payment_viewed", price, name, method, phone, ownNumber, productId);
    }

    public static void trackProductPaymentStarted(Object price, Object name, String method, Object phone,
            boolean ownNumber, Object productId) {
        log("product_payment_started", price, name, method, phone, ownNumber, productId);
    }

    public static void trackProductCardConfirmed() {
        log("product_card_confirmed");
    }

    public static void trackProductCardConfirmationShown() {
        log("product_card_confirmation_shown");
    }

    public static void trackTopUpCardConfirmed(Object phone, Object description, Object issuer) {
        // Confirmed and shown carry the same three values (phone, description, issuer) under
        // different event names.
        log("top_up_card_confirmed", phone, description, issuer);
    }

    public static void trackTopUpCardConfirmationShown(Object phone, Object description, Object issuer) {
        log("top_up_card_confirmation_shown", phone, description, issuer);
    }

    public static void logProductPayment(Object transactionId, Object price, Object name, String method,
            Object phone, boolean ownNumber, Object category) {
        log("product_payment", transactionId, price, name, method, phone, ownNumber, category);
    }

    public static void logConfirmedProductPayment(Object transactionId, Object price, Object name, String method,
            Object phone, boolean ownNumber, Object orderNumber, Object confirmationCode, Object category) {
        // Nine values: the product_payment fields, with the order number and confirmation code
        // placed before category.
        log("product_payment_confirmed", transactionId, price, name, method, phone, ownNumber, orderNumber,
                confirmationCode, category);
    }

    public static void logCardPayment(Object phone, Object amount, Object cardName, boolean hasBilling,
            String error, boolean existingCard) {
        // Six values, with existingCard last. trackCardPayment writes the other card_payment
        // layout.
        log("card_payment", phone, amount, cardName, hasBilling, error, existingCard);
    }

    public static void logConfirmedCardPayment(Object phone, Object amount, Object cardName, boolean hasBilling,
            String error, int cardCount, Object orderNumber) {
        // cardCount and orderNumber take the places that existingCard holds in logCardPayment.
        log("card_payment_confirmed", phone, amount, cardName, hasBilling, error, cardCount, orderNumber);
    }
}
