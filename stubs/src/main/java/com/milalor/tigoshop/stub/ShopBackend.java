package com.milalor.tigoshop.stub;

import com.milalor.tigoshop.App;
import com.milalor.tigoshop.util.NetworkUtils;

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

    /** The phone reaches the server only while it has a connection; otherwise a call fails as unreachable. */
    public void connect() throws IOException {
        if (!NetworkUtils.isConnected(App.getContext())) {
            throw new IOException("No se pudo conectar con el servidor");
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
     * offers a lend, otherwise the price is taken from the balance. A lend adds its amount to the
     * balance and takes it from the lend available.
     */
    public synchronized JSONObject purchase(String productId) throws JSONException {
        JSONObject product = findProduct(productId);
        JSONObject result = new JSONObject();
        if (product == null) {
            return result.put("status", "FAIL").put("message", "Producto no encontrado");
        }
        double balance = data.optDouble("balance");
        double price = product.optDouble("priceValue");
        double lend = product.optDouble("lendAmount", 0);
        JSONObject balances = data.getJSONObject("balances");
        if (price > balance) {
            return result.put("status", "FAIL").put("message", "Saldo insuficiente").put("lendAvailable", true);
        }
        balances.put("lendLimit", balances.getDouble("lendLimit") - lend);
        data.put("balance", balance - price + lend);
        return result.put("status", "SUCCESS").put("message", "Compra exitosa de " + product.optString("name"));
    }

    private int lastTransaction;

    /** The Tigo Money state of the account: promo status and the pending purchase, if any. */
    public synchronized JSONObject tigoMoney() {
        return data.optJSONObject("tigoMoney");
    }

    /**
     * The wallet deep link that pays the product, or "" for an unknown product. The purchase is
     * recorded as pending: the wallet is a payment service, so it stays unpaid here.
     */
    public synchronized String tigoMoneyLink(String productId) throws JSONException {
        if (findProduct(productId) == null) {
            return "";
        }
        tigoMoney().put("pending", new JSONObject().put("transactionId", "tx" + ++lastTransaction)
                .put("productId", productId).put("status", "WAITING_FOR_CALLBACK")
                .put("message", "Tu compra con Tigo Money está pendiente"));
        return tigoMoney().optString("walletLink") + productId;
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

    // Home: balances, home banners, user info (from the account), subscriptions, favourite plans and numbers

    public synchronized JSONObject getBalances() throws JSONException {
        return new JSONObject(data.getJSONObject("balances").toString()).put("balance", data.getLong("balance"));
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
