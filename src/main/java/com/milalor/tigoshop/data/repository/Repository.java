package com.milalor.tigoshop.data.repository;

import com.milalor.tigoshop.stub.ShopBackend;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The one repository of the app: every call goes to the shop's backend off the UI thread and
 * answers through a {@link TaskRunner.Callback} on the main thread.
 */
public class Repository {

    private static Repository instance;

    private final ShopBackend backend;

    Repository(ShopBackend backend) {
        this.backend = backend;
    }

    public static synchronized Repository getInstance() {
        if (instance == null) {
            instance = new Repository(ShopBackend.getInstance());
        }
        return instance;
    }

    private <T> void run(Callable<T> work, TaskRunner.Callback<T> callback) {
        TaskRunner.getInstance().execute(work, callback);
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
