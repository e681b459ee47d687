package com.milalor.tigoshop.ui.store.purchase.model;

import java.io.Serializable;

/**
 * Line item of a card purchase: the product and how long it lasts ("onetime").
 */
public class PurchaseDetailsProduct implements Serializable {

    private final String productId;
    private final String category;
    private final String name;
    private final String validity;
    private final String price;

    public PurchaseDetailsProduct(String productId, String category, String name, String validity, String price) {
        this.productId = productId;
        this.category = category;
        this.name = name;
        this.validity = validity;
        this.price = price;
    }

    public String getValidity() {
        return validity;
    }
}
