package com.milalor.tigoshop.ui.store.purchase;

import com.milalor.tigoshop.ui.lvi.store.products.Product;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseResultViewModel;

import java.util.ArrayList;

/**
 * The purchase confirmation screen as its presenter sees it.
 */
public interface PurchaseView {

    void setPresenter(PurchasePresenter presenter);

    void showTigoMoneyPromo(PurchasePresenter.TigoMoneyPromoStatus status);

    void showPurchaseResult(PurchaseResultViewModel result);

    /** An empty link means the request failed; message says why. */
    void onTigoMoneyDeepLinkReceived(String deepLink, String message);

    void showPreRequisiteProducts(ArrayList<Product> products);

    void showPreRequisiteProductsError();
}
