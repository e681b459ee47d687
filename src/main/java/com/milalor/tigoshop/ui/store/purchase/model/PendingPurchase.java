package com.milalor.tigoshop.ui.store.purchase.model;

/**
 * A Tigo Money purchase that waits for its payment: the product id and the store tab it came from.
 */
public class PendingPurchase {

    private final String id;
    private final String tabName;

    public PendingPurchase(String id, String tabName) {
        this.id = id;
        this.tabName = tabName;
    }

    public String getId() {
        return id;
    }

    public String getTabName() {
        return tabName;
    }
}
