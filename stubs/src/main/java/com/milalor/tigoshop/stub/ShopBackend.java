package com.milalor.tigoshop.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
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

    // Store: catalogue, purchases from balance, Tigo Money status and wallet link

    /** The products of the given categories, in catalogue order. */
    public synchronized JSONArray products(List<String> categories) {
        JSONArray all = data.optJSONArray("products");
        JSONArray result = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject product = all.optJSONObject(i);
            if (categories.contains(product.optString("category"))) {
                result.put(product);
            }
        }
        return result;
    }

    /** The products with the given ids that exist, in the order of the ids. */
    public synchronized JSONArray productsById(List<String> ids) {
        JSONArray result = new JSONArray();
        for (String id : ids) {
            JSONObject product = findProduct(id);
            if (product != null) {
                result.put(product);
            }
        }
        return result;
    }

    public synchronized JSONArray lendProducts() {
        return products(Collections.singletonList("LEND"));
    }

    public synchronized JSONArray promos() {
        return data.optJSONArray("promos");
    }

    public synchronized JSONArray storeBanners() {
        return data.optJSONArray("storeBanners");
    }

    public synchronized String storeBalance() {
        return formatPrice(data.optDouble("balance"));
    }

    /**
     * Buys a product from the balance: an unknown id fails, a price above the balance fails and
     * offers a lend, otherwise the price is taken from the balance.
     */
    public synchronized JSONObject purchase(String productId) throws JSONException {
        JSONObject product = findProduct(productId);
        JSONObject result = new JSONObject();
        if (product == null) {
            return result.put("status", "FAIL").put("message", "Producto no encontrado");
        }
        double balance = data.optDouble("balance");
        double price = product.optDouble("priceValue");
        if (price > balance) {
            return result.put("status", "FAIL").put("message", "Saldo insuficiente").put("lendAvailable", true);
        }
        data.put("balance", balance - price);
        return result.put("status", "SUCCESS").put("message", "Compra exitosa de " + product.optString("name"));
    }

    /** The Tigo Money state of the account: promo status and the pending purchase, if any. */
    public synchronized JSONObject tigoMoney() {
        return data.optJSONObject("tigoMoney");
    }

    /** The wallet deep link that pays the product, or "" for an unknown product. */
    public synchronized String tigoMoneyLink(String productId) {
        return findProduct(productId) == null ? "" : tigoMoney().optString("walletLink") + productId;
    }

    private JSONObject findProduct(String id) {
        for (String key : new String[] {"products", "promos"}) {
            JSONArray array = data.optJSONArray(key);
            for (int i = 0; i < array.length(); i++) {
                if (array.optJSONObject(i).optString("id").equals(id)) {
                    return array.optJSONObject(i);
                }
            }
        }
        return null;
    }

    private static String formatPrice(double value) {
        return String.format(Locale.ROOT, "Gs. %,.0f", value).replace(',', '.');
    }

    // Start-up: config (with the maintenance state), account type of a line

    public synchronized JSONObject getConfig() throws JSONException {
        return new JSONObject(data.getJSONObject("config").toString()).put("maintenance", data.optBoolean("maintenance"));
    }

    /** PREPAID, POSTPAID or INACTIVE; an unknown line fails. */
    public synchronized String getAccountType(String msisdn) throws JSONException {
        String type = data.getJSONObject("accountTypes").optString(msisdn == null ? "" : msisdn);
        if (type.isEmpty()) {
            throw new IllegalArgumentException("Línea desconocida");
        }
        return type;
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
                .put("amount", formatPrice(price))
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
