/*
 * Wraps a backend JSON object and reads each field from it on every getter call, with no parsing
 * up front. Absent text fields fall back to an empty string or to null, absent lists to empty
 * ones, and an absent type to PACKAGE. listOf builds one wrapper per array element, and
 * toAnalyticsMap gathers id, name, category and amount into a map.
 */
package com.milalor.tigoshop.ui.lvi.store.products;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One buyable product of the store catalogue, as the backend describes it.
 */
public class Product {

    public enum ProductType {
        PACKAGE,
        LEND,
        SUBSCRIPTION,
        TIGO_MONEY
    }

    /**
     * Not copied, so a later change to this object changes what the getters return.
     */
    private final JSONObject json;

    public Product(JSONObject json) {
        this.json = json;
    }

    /** The products of a backend list, in its order. */
    public static ArrayList<Product> listOf(JSONArray array) {
        ArrayList<Product> products = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject yields null for an element that is not an object, which gives a
            // Product wrapping null.
            products.add(new Product(array.optJSONObject(i)));
        }
        return products;
    }

    public String getId() {
        return json.optString("id");
    }

    public String getCode() {
        return json.optString("code");
    }

    public String getName() {
        return json.optString("name");
    }

    public String getExpiration() {
        return json.optString("validity");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public double getAmount() {
        // A missing or non-numeric priceValue gives 0; a numeric string such as "12.5" is parsed
        // to 12.5.
        return json.optDouble("priceValue", 0);
    }

    public String getCategory() {
        return json.optString("category");
    }

    public ProductType getType() {
        // A missing type means PACKAGE. Any other value must match a constant name exactly, case
        // included, or valueOf throws IllegalArgumentException.
        return ProductType.valueOf(json.optString("type", "PACKAGE"));
    }

    public String getBannerId() {
        return json.optString("bannerId", null);
    }

    public String getBannerName() {
        return json.optString("bannerName", null);
    }

    public String getBannerCampaign() {
        return json.optString("bannerCampaign", null);
    }

    public List<String> getResources() {
        return strings("resources");
    }

    public List<String> getPreRequisites() {
        return strings("preRequisites");
    }

    public List<String> getUpSells() {
        return strings("upSells");
    }

    public boolean isCardPayment() {
        return json.optBoolean("cardPayment");
    }

    public String getImageUrl() {
        return json.optString("imageUrl");
    }

    public String getPlanId() {
        return json.optString("planId", null);
    }

    public Map<String, Object> toAnalyticsMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", getId());
        map.put("name", getName());
        map.put("category", getCategory());
        // Holds the numeric amount, not the display price string.
        map.put("price", getAmount());
        return map;
    }

    /** The backend's JSON of the product, which a parcel carries. */
    @Override
    public String toString() {
        return json.toString();
    }

    private List<String> strings(String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        // The null check in the condition turns a missing or non-array key into an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
