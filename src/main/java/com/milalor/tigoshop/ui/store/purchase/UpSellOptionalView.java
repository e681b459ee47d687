package com.milalor.tigoshop.ui.store.purchase;

import com.milalor.tigoshop.ui.lvi.store.products.Product;

import java.util.ArrayList;

/**
 * The optional up-sell after a successful purchase, as its presenter sees it.
 */
public interface UpSellOptionalView {

    void setPresenter(UpSellOptionalPresenter presenter);

    void showProducts(ArrayList<Product> products);

    void showListError();
}
