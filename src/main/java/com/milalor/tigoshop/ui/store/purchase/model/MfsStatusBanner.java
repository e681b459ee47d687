/*
 * Immutable holder for the check-status banner of a pending wallet purchase: the transaction id,
 * the product's id and name, and the message shown while it waits.
 * ProductsView.showCheckStatusBanner receives it to draw the banner.
 */
package com.milalor.tigoshop.ui.store.purchase.model;

/**
 * Data of the "check status" banner of a pending Tigo Money purchase.
 */
public class MfsStatusBanner {

    private final String transactionId;
    private final String productId;
    private final String productName;
    private final String pendingMessage;

    public MfsStatusBanner(String transactionId, String productId, String productName, String pendingMessage) {
        this.transactionId = transactionId;
        this.productId = productId;
        this.productName = productName;
        this.pendingMessage = pendingMessage;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPendingMessage() {
        return pendingMessage;
    }
}
