package com.milalor.tigoshop.ui.store.purchase;

import java.util.ArrayList;

/**
 * Loads the optional products offered after a successful purchase.
 */
public interface UpSellOptionalPresenter {

    void start();

    void stop();

    void loadProducts(ArrayList<String> productIds);
}
