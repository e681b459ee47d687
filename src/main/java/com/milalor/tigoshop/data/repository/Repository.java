package com.milalor.tigoshop.data.repository;

import com.milalor.tigoshop.stub.ShopBackend;
import com.milalor.tigoshop.util.AuthManager;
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

    // Start-up: config, sign-in, account check

    public void getConfig(TaskRunner.Callback<JSONObject> callback) {
        run(backend::getConfig, callback);
    }

    /** Turns a sign-in redirect's code into the stored session (through the sign-in service). */
    public void loginWithCode(String code, TaskRunner.Callback<Void> callback) {
        run(() -> {
            AuthManager.signIn(code);
            return null;
        }, callback);
    }

    public void getAccountType(String msisdn, TaskRunner.Callback<String> callback) {
        run(() -> backend.getAccountType(msisdn), callback);
    }
}
