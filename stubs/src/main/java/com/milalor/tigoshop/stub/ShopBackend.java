package com.milalor.tigoshop.stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the shop's backend server (config and feature flags, account and balances,
 * products, promos, banners, top-up options, purchases, favourite plans and numbers,
 * subscriptions, Tigo Money status), which can't be had here. It runs in-process, keeps its state
 * in memory, starts from the data file shop_backend.json beside it, and computes every answer from
 * its input. Calls block; the repository makes them off the UI thread.
 */
public class ShopBackend {

    private static ShopBackend instance;

    private final JSONObject data;

    ShopBackend(JSONObject data) {
        this.data = data;
    }

    public static synchronized ShopBackend getInstance() {
        if (instance == null) {
            instance = new ShopBackend(load("shop_backend.json"));
        }
        return instance;
    }

    static JSONObject load(String name) {
        try (InputStream in = ShopBackend.class.getClassLoader().getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("can't read " + name, e);
        }
    }
}
