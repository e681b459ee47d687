package com.milalor.tigoshop.ui.store.products;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest;

import java.util.ArrayList;

/**
 * Loads a product list tab and checks its pending Tigo Money purchase.
 */
public interface ProductsPresenter {

    void start();

    void stop();

    /** Banners first (setHomeBanners), then showProducts or showLoadError. */
    void loadProducts();

    void setProducts(ArrayList<ListItem> products);

    /** The request of a loaded product, or null. */
    PurchaseRequest findPurchaseRequest(String productId);

    String getPendingProductId();

    /** Answers through onPurchaseStatus; a null status shows the given message. */
    void checkTigoMoneyStatus(String pendingMessage);
}
