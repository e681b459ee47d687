package com.milalor.tigoshop.stub;

import org.json.JSONArray;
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

    private static JSONObject load(String name) {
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

    // Home: balances, home banners, user info (from the account), subscriptions, favourite plans and numbers

    public synchronized JSONObject getBalances() throws JSONException {
        return new JSONObject(data.getJSONObject("balances").toString());
    }

    public synchronized JSONArray getHomeBanners() throws JSONException {
        return new JSONArray(data.getJSONArray("homeBanners").toString());
    }

    public synchronized JSONObject getUserInfo(String accessToken) throws JSONException {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new IllegalStateException("Sesión inválida");
        }
        JSONObject account = data.getJSONObject("account");
        return new JSONObject().put("name", account.optString("fullName")).put("msisdn", account.optString("msisdn"));
    }

    public synchronized JSONArray getSubscriptions() throws JSONException {
        return new JSONArray(data.getJSONArray("subscriptions").toString());
    }

    public synchronized JSONObject getSubscription(String id) throws JSONException {
        return new JSONObject(find(data.getJSONArray("subscriptions"), id, "Suscripción desconocida").toString());
    }

    /** The profile's favourites card: one row a favourite plan, with its count of numbers. */
    public synchronized JSONArray getFavorites() throws JSONException {
        JSONArray plans = data.getJSONArray("favoritePlans");
        JSONArray cards = new JSONArray();
        for (int i = 0; i < plans.length(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            cards.put(new JSONObject().put("id", plan.getString("id")).put("plan", plan.getString("id"))
                    .put("title", plan.getString("name")).put("subTitle", activeNumbersText(plan))
                    .put("linkText", "Ver").put("status", plan.getString("status")));
        }
        return cards;
    }

    public synchronized JSONObject getFavoritePlan(String planId) throws JSONException {
        JSONObject plan = new JSONObject(favoritePlan(planId).toString());
        return plan.put("activeNumbersText", activeNumbersText(plan));
    }

    public synchronized JSONObject addFavoriteNumber(String planId, String number) throws JSONException {
        JSONObject plan = favoritePlan(planId);
        JSONArray numbers = plan.getJSONArray("numbers");
        if (number == null || !number.matches("\\d{8,15}")) {
            throw new IllegalArgumentException("Número inválido");
        }
        if (indexOf(numbers, number) >= 0) {
            throw new IllegalArgumentException("El número ya es favorito");
        }
        if (numbers.length() >= plan.getInt("max")) {
            throw new IllegalArgumentException("Tu plan no tiene lugares libres");
        }
        numbers.put(new JSONObject().put("msisdn", number));
        return getFavoritePlan(planId);
    }

    public synchronized JSONObject removeFavoriteNumber(String planId, String number) throws JSONException {
        JSONArray numbers = favoritePlan(planId).getJSONArray("numbers");
        int index = indexOf(numbers, number);
        if (index < 0) {
            throw new IllegalArgumentException("El número no es favorito");
        }
        numbers.remove(index);
        return getFavoritePlan(planId);
    }

    public synchronized boolean isActiveNumber(String planId, String number) throws JSONException {
        return indexOf(favoritePlan(planId).getJSONArray("numbers"), number) >= 0;
    }

    private JSONObject favoritePlan(String planId) throws JSONException {
        return find(data.getJSONArray("favoritePlans"), planId, "Plan desconocido");
    }

    private static String activeNumbersText(JSONObject plan) throws JSONException {
        return plan.getJSONArray("numbers").length() + " de " + plan.getInt("max") + " números activos";
    }

    private static JSONObject find(JSONArray items, String id, String error) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        throw new IllegalArgumentException(error);
    }

    private static int indexOf(JSONArray numbers, String number) throws JSONException {
        for (int i = 0; i < numbers.length(); i++) {
            if (numbers.getJSONObject(i).getString("msisdn").equals(number)) {
                return i;
            }
        }
        return -1;
    }
}
