package com.milalor.tigoshop.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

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

    // Payment: top-up options, card orders through the billing stand-in, phone numbers
    private int lastOrder;

    public JSONArray getTopUpOptions() throws JSONException {
        return data.getJSONArray("topUpOptions");
    }

    public double coreBalance() {
        return data.optDouble("balance");
    }

    /**
     * Charges a top-up ("amountId", one of the options) or a product ("price") to a card
     * ("cardToken" or "cardNumber") for "phoneNumber"; status 0 paid, 1 declined.
     */
    public synchronized JSONObject cardOrder(JSONObject order) throws JSONException {
        double price = order.optDouble("price");
        if (order.has("amountId")) {
            price = Double.NaN;
            JSONArray options = getTopUpOptions();
            for (int i = 0; i < options.length(); i++) {
                if (options.getJSONObject(i).getString("id").equals(order.getString("amountId"))) {
                    price = options.getJSONObject(i).getDouble("price");
                }
            }
        }
        if (Double.isNaN(price) || price <= 0) {
            throw new IllegalArgumentException("Monto no válido");
        }
        JSONObject charge = Billing.charge(order.optString("cardToken", order.optString("cardNumber")), price);
        boolean paid = charge.getBoolean("paid");
        String id = String.valueOf(++lastOrder);
        return new JSONObject().put("status", paid ? 0 : 1)
                .put("statusText", paid ? "Pago aprobado" : "Pago rechazado")
                .put("errorMessage", paid ? "" : "El banco rechazó el pago con la tarjeta.")
                .put("amount", String.format(Locale.GERMANY, "Gs. %,.0f", price))
                .put("date", System.currentTimeMillis())
                .put("orderId", id)
                .put("transactionId", "T" + id)
                .put("confirmationCode", paid ? "C" + id : "")
                .put("processorTransactionId", charge.getString("transactionId"))
                .put("authorizationCode", charge.optString("authorizationCode"));
    }

    /**
     * @return the number when it is a phone number of 8 to 12 digits
     */
    public String checkPhoneNumber(String phoneNumber) {
        if (!phoneNumber.matches("\\d{8,12}")) {
            throw new IllegalArgumentException("Número de teléfono no válido");
        }
        return phoneNumber;
    }
}
