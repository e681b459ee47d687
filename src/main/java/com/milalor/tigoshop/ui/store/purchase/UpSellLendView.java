package com.milalor.tigoshop.ui.store.purchase;

import com.milalor.tigoshop.ui.lvi.store.products.Product;

import java.util.List;

/**
 * The lend offer after a failed purchase, as its presenter sees it.
 */
public interface UpSellLendView {

    void setPresenter(UpSellLendPresenter presenter);

    void showProducts(List<Product> products);

    void showError();
}
