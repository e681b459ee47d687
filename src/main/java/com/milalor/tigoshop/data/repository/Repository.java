/*
 * Offers the app's data calls as asynchronous methods, each wrapping its work in a Callable and
 * handing it to the shared TaskRunner with the caller's callback. Calls that reach the backend go
 * through run, which calls backend.connect before the work. The saved-card calls go straight to
 * TaskRunner and the local ShopDao. getTopUpAmounts reshapes the backend's JSON options into
 * TopUpAmount objects, and placeCardOrder builds the order JSON from a PaymentModel.
 */
package com.milalor.tigoshop.data.repository;

import com.milalor.tigo.payment.ui.addCard.model.CardPaymentDetails;
import com.milalor.tigoshop.base.model.payment.PaymentModel;
import com.milalor.tigoshop.data.injection.DaoInjection;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.data.model.api.TopUpAmount;
import com.milalor.tigoshop.stub.Billing;
import com.milalor.tigoshop.stub.ShopBackend;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseDetails;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The one repository of the app: every call goes to the shop's backend off the UI thread and
 * answers through a {@link TaskRunner.Callback} on the main thread.
 */
public class Repository {

    /**
     * Created lazily by getInstance and shared after that.
     */
    private static Repository instance;

    private final ShopBackend backend;

    /**
     * Package-private, so a Repository can be built around another ShopBackend from within this
     * package.
     */
    Repository(ShopBackend backend) {
        this.backend = backend;
    }

    /**
     * synchronized so that two first calls cannot create two repositories.
     */
    public static synchronized Repository getInstance() {
        if (instance == null) {
            instance = new Repository(ShopBackend.getInstance());
        }
        return instance;
    }

    /** Work that reaches a server: it fails as unreachable while the device is offline. */
    private <T> void run(Callable<T> work, TaskRunner.Callback<T> callback) {
        // connect runs inside the background task before the work, so a failing connect ends the
        // task before the work starts.
        TaskRunner.getInstance().execute(() -> {
            backend.connect();
            return work.call();
        }, callback);
    }

    // Store: products, promos, banners, purchases, Tigo Money

    public void getStoreBalance(TaskRunner.Callback<String> callback) {
        run(backend::storeBalance, callback);
    }

    public void getProducts(List<String> categories, TaskRunner.Callback<JSONArray> callback) {
        run(() -> backend.products(categories), callback);
    }

    public void getProductsById(List<String> ids, TaskRunner.Callback<JSONArray> callback) {
        run(() -> backend.productsById(ids), callback);
    }

    public void getLendProducts(TaskRunner.Callback<JSONArray> callback) {
        run(backend::lendProducts, callback);
    }

    public void getPromos(TaskRunner.Callback<JSONArray> callback) {
        run(backend::promos, callback);
    }

    public void getStoreBanners(TaskRunner.Callback<JSONArray> callback) {
        run(backend::storeBanners, callback);
    }

    public void purchase(String productId, TaskRunner.Callback<JSONObject> callback) {
        run(() -> backend.purchase(productId), callback);
    }

    public void getTigoMoney(TaskRunner.Callback<JSONObject> callback) {
        run(backend::tigoMoney, callback);
    }

    public void getTigoMoneyLink(String productId, TaskRunner.Callback<String> callback) {
        run(() -> backend.tigoMoneyLink(productId), callback);
    }

    // Start-up: config, sign-in, account check

    public void getConfig(TaskRunner.Callback<JSONObject> callback) {
        run(backend::getConfig, callback);
    }

    /** Turns a sign-in redirect's code into the stored session (through the sign-in service). */
    public void loginWithCode(String code, TaskRunner.Callback<Void> callback) {
        run(() -> {
            // Runs on the background thread, and the Void result is null.
            AuthManager.signIn(code);
            return null;
        }, callback);
    }

    public void getAccountType(String msisdn, TaskRunner.Callback<String> callback) {
        run(() -> backend.getAccountType(msisdn), callback);
    }

    // Payment: top-up options, saved cards, card orders, phone number check
    public void getTopUpAmounts(TaskRunner.Callback<List<TopUpAmount>> callback) {
        // Each option must carry id, name, price and msisdn. The org.json getString and getDouble
        // calls throw for a missing key, which ends the task with no partial list.
        run(() -> {
            JSONArray options = backend.getTopUpOptions();
            List<TopUpAmount> amounts = new ArrayList<>();
            for (int i = 0; i < options.length(); i++) {
                JSONObject o = options.getJSONObject(i);
                // The type is always "TOPUP". For example,
                // {"id":"a1","name":"10","price":10,"msisdn":""} becomes an amount with id a1,
                // label 10, value 10.0 and an empty msisdn.
                amounts.add(TopUpAmount.builder().id(o.getString("id")).type("TOPUP").name(o.getString("name"))
                        .price(o.getDouble("price")).msisdn(o.getString("msisdn")).build());
            }
            return amounts;
        }, callback);
    }

    public void getSavedCards(String account, TaskRunner.Callback<List<CreditCard>> callback) {
        // Reads only the local card store and skips backend.connect.
        TaskRunner.getInstance().execute(() -> DaoInjection.provideShopDao().getCards(account), callback);
    }

    /**
     * The saved cards of the account signed in.
     */
    public void getSavedCards(TaskRunner.Callback<List<CreditCard>> callback) {
        // The msisdn is read on the calling thread at call time, before the task starts.
        getSavedCards(AuthManager.getMsisdn(), callback);
    }

    /**
     * Keeps a token and the masked number of the card for the account; answers the card's token.
     */
    public void saveCard(CardPaymentDetails details, String account, TaskRunner.Callback<String> callback) {
        TaskRunner.getInstance().execute(() -> {
            String number = details.getCardNumber();
            // Rejects a missing card type or a number that the type does not accept, before
            // anything is tokenized or stored.
            if (details.getCardType() == null || !details.getCardType().isValid(number)) {
                throw new IllegalArgumentException("Número de tarjeta no válido");
            }
            // Only the characters from index 12 on are kept, so a 16-digit number ending in 1111
            // is stored as "**** 1111". Month and year are stored as plain numbers, so month 3
            // becomes "3".
            CreditCard card = CreditCard.builder().setToken(Billing.tokenize(number))
                    .setHolderName(details.getName()).setCardNumber("**** " + number.substring(12))
                    .setExpirationMonth(String.valueOf(details.getExpirationMonth()))
                    .setExpirationYear(String.valueOf(details.getExpirationYear()))
                    .setCardType(details.getCardType()).build();
            // The callback receives the token, not the row id that saveCard returns.
            DaoInjection.provideShopDao().saveCard(account, card);
            return card.getToken();
        }, callback);
    }

    public void removeCard(String account, String id, TaskRunner.Callback<Boolean> callback) {
        // Deletes only when the id belongs to this account, and the Boolean tells whether a row
        // was removed.
        TaskRunner.getInstance().execute(() -> DaoInjection.provideShopDao().removeCard(account, id), callback);
    }

    public void getCoreBalance(TaskRunner.Callback<Double> callback) {
        run(backend::coreBalance, callback);
    }

    /**
     * Charges the payment's card; answers the backend's order result (status 0 paid, 1 declined).
     */
    public void placeCardOrder(PaymentModel payment, TaskRunner.Callback<JSONObject> callback) {
        // Builds the order JSON from two independent choices: what is bought, then how it is paid.
        run(() -> {
            JSONObject order = new JSONObject();
            // A top-up sends amountId and phoneNumber, and a product sends productId, price and
            // phoneNumber. For example, a top-up with amount id a1 to 0981 adds
            // {"amountId":"a1","phoneNumber":"0981"}.
            if (payment.getPaymentType() == PaymentModel.PaymentType.TOP_UP) {
                order.put("amountId", payment.getTopUp().getAmount().getId())
                        .put("phoneNumber", payment.getTopUp().getPhoneNumber());
            } else {
                PurchaseDetails product = payment.getPurchaseDetails();
                order.put("productId", product.getProductId()).put("price", product.getPrice())
                        .put("phoneNumber", product.getPhoneNumber());
            }
            // Only EXISTING_CARD sends the selected saved card's token. Any other source, null
            // included, sends the typed card number from cardDetails.
            if (payment.getCardSource() == PaymentModel.CardSource.EXISTING_CARD) {
                order.put("cardToken", payment.getSavedCards().getSelectedCard().getToken());
            } else {
                order.put("cardNumber", payment.getCardDetails().getNumber());
            }
            // The backend's answer is handed to the callback unchanged.
            return backend.cardOrder(order);
        }, callback);
    }

    public void checkPhoneNumber(String phoneNumber, TaskRunner.Callback<String> callback) {
        run(() -> backend.checkPhoneNumber(phoneNumber), callback);
    }

    // Home: balances, banners, user info, subscriptions, favourite plans and numbers

    public void getBalances(TaskRunner.Callback<JSONObject> callback) {
        run(backend::getBalances, callback);
    }

    public void getHomeBanners(TaskRunner.Callback<JSONArray> callback) {
        run(backend::getHomeBanners, callback);
    }

    public void getUserInfo(String accessToken, TaskRunner.Callback<JSONObject> callback) {
        run(() -> backend.getUserInfo(accessToken), callback);
    }

    public void getSubscriptions(TaskRunner.Callback<JSONArray> callback) {
        run(backend::getSubscriptions, callback);
    }

    public void getSubscription(String id, TaskRunner.Callback<JSONObject> callback) {
        run(() -> backend.getSubscription(id), callback);
    }

    public void getFavorites(TaskRunner.Callback<JSONArray> callback) {
        run(backend::getFavorites, callback);
    }

    public void getFavoritePlan(String planId, TaskRunner.Callback<JSONObject> callback) {
        run(() -> backend.getFavoritePlan(planId), callback);
    }

    public void addFavoriteNumber(String planId, String number, TaskRunner.Callback<JSONObject> callback) {
        run(() -> backend.addFavoriteNumber(planId, number), callback);
    }

    public void removeFavoriteNumber(String planId, String number, TaskRunner.Callback<JSONObject> callback) {
        run(() -> backend.removeFavoriteNumber(planId, number), callback);
    }

    public void isActiveNumber(String planId, String number, TaskRunner.Callback<Boolean> callback) {
        run(() -> backend.isActiveNumber(planId, number), callback);
    }
}
