package com.milalor.tigoshop.ui.store.products.model;

import com.milalor.tigoshop.base.adapter.ListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A loaded product list: its rows and the analytics data of the products shown. The promo fields
 * are set only when a banner led to the list.
 */
public class ProductsResult {

    private final ArrayList<ListItem> items;
    private final List<Map<String, Object>> trackingName;
    private String promoId;
    private String promoName;
    private String promoCategory;

    public ProductsResult(ArrayList<ListItem> items, List<Map<String, Object>> trackingName) {
        this.items = items;
        this.trackingName = trackingName;
    }

    public ArrayList<ListItem> getItems() {
        return items;
    }

    public List<Map<String, Object>> getTrackingName() {
        return trackingName;
    }

    public String getPromoId() {
        return promoId;
    }

    public String getPromoName() {
        return promoName;
    }

    public String getPromoCategory() {
        return promoCategory;
    }
}
