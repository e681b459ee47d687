package com.milalor.tigoshop.ui.store.purchase;

/**
 * Loads the lend products offered after a failed purchase.
 */
public interface UpSellLendPresenter {

    void start();

    void stop();

    /** showProducts, or showError when there are none or they can't be loaded. */
    void loadProducts();
}
