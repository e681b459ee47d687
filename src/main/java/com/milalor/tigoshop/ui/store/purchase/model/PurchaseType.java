package com.milalor.tigoshop.ui.store.purchase.model;

/**
 * Kind of a purchase: a lend is styled apart from every other product.
 */
public enum PurchaseType {
    PACKAGE,
    LEND
}
