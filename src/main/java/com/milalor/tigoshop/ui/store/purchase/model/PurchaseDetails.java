/*
 * Serializable details of a card purchase: product id, name, category, price as a number and as
 * text, quantity, the phone number, and a nested product that supplies the validity. All fields
 * are fixed at construction except phoneNumber, which setPhoneNumber may change later. Serializing
 * needs the nested product's class to be Serializable as well.
 */
package com.milalor.tigoshop.ui.store.purchase.model;

import java.io.Serializable;

/**
 * Product part of a card payment: what is bought, for which number, at which price.
 */
public class PurchaseDetails implements Serializable {

    private final String productId;
    private final String productName;
    private final String paymentName;
    private final String category;
    private final Double price;
    private final String priceString;
    private final int quantity;
    private String phoneNumber;
    private final PurchaseDetailsProduct product;

    public PurchaseDetails(String productId, String productName, String paymentName, String category,
                           Double price, String priceString, int quantity, String phoneNumber,
                           PurchaseDetailsProduct product) {
        this.productId = productId;
        this.productName = productName;
        this.paymentName = paymentName;
        this.category = category;
        this.price = price;
        this.priceString = priceString;
        this.quantity = quantity;
        this.phoneNumber = phoneNumber;
        this.product = product;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Returns the same value as getProductName.
     */
    public String getName() {
        return productName;
    }

    public String getCategory() {
        return category;
    }

    public Double getPrice() {
        return price;
    }

    /**
     * The payment method's description of the product.
     */
    public String getDescription() {
        return paymentName;
    }

    public String getValidity() {
        // Delegates to the nested product, so product must be non-null when this is called.
        return product.getValidity();
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
