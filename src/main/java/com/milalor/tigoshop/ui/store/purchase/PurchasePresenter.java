package com.milalor.tigoshop.ui.store.purchase;

import com.milalor.tigoshop.ui.store.purchase.model.PaymentMethodViewModel;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest;

import java.util.List;

/**
 * Buys a product, and answers the purchase screen's Tigo Money and prerequisite questions.
 */
public interface PurchasePresenter {

    enum TigoMoneyPromoStatus {
        NONE,
        PROMO_WITHOUT_TIGO_MONEY,
        PROMO_WITH_TIGO_MONEY,
        ACCOUNT_UNSUPPORTED,
        TRANSACTION_PENDING
    }

    void subscribe();

    void unsubscribe();

    void loadPreRequisiteProducts(List<String> productIds);

    /** Answers showTigoMoneyPromo at most once per presenter, since the promo view inflates once. */
    void checkTigoMoneyPromo(PurchaseRequest request);

    /** The payment method of the key, at the product's price. */
    PaymentMethodViewModel getPaymentMethod(String key, String price);

    void requestTigoMoneyDeepLink(PurchaseRequest request);

    void purchase(PurchaseRequest request);
}
