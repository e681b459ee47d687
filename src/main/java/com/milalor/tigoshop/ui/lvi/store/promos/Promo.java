/*
 * Wraps a backend JSON object and builds a Product over the same object. Id, title, price and the
 * other shared fields come through that Product, while favourite, active, campaign and promo type
 * are read here straight from the JSON.
 */
package com.milalor.tigoshop.ui.lvi.store.promos;

import com.milalor.tigoshop.ui.lvi.store.products.Product;

import org.json.JSONObject;

/**
 * One promo of the store: a product with a title, an image and its promo flags.
 */
public class Promo {

    public enum PromoType {
        PROMO,
        SUBSCRIPTION,
        TIGO_MONEY
    }

    private final JSONObject json;
    private final Product product;

    public Promo(JSONObject json) {
        this.json = json;
        // Shares the JSON object rather than a copy, so the two wrappers read the same data.
        this.product = new Product(json);
    }

    /** The promo as the product that its purchase buys. */
    public Product getProduct() {
        return product;
    }

    public String getId() {
        return product.getId();
    }

    public String getTitle() {
        return product.getName();
    }

    public String getDescription() {
        return product.getDescription();
    }

    public String getPrice() {
        return product.getPrice();
    }

    public String getImageUrl() {
        return product.getImageUrl();
    }

    public boolean isCardPayment() {
        return product.isCardPayment();
    }

    public boolean isFavorite() {
        return json.optBoolean("favorite");
    }

    public boolean isSubscription() {
        return getType() == PromoType.SUBSCRIPTION;
    }

    public boolean isActive() {
        return json.optBoolean("active");
    }

    public String getCampaign() {
        return json.optString("campaign");
    }

    public PromoType getType() {
        // A missing promoType means PROMO. Any other value that is not an exact constant name
        // throws, and so does isSubscription, which calls this.
        return PromoType.valueOf(json.optString("promoType", "PROMO"));
    }
}
