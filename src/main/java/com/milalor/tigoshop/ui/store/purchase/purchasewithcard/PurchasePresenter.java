package com.milalor.tigoshop.ui.store.purchase.purchasewithcard;

import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest;

/**
 * Core balance, saved cards and balance purchase of the card purchase screen.
 */
public interface PurchasePresenter {

    void start();

    void stop();

    /**
     * Answers showCoreBalance, or showBalanceError.
     */
    void setBalance(Double price);

    /**
     * Answers showSavedCards with the number's saved cards.
     */
    void checkMsisdn(String msisdn);

    /**
     * Answers showSavedCards with the cards left, or showRemoveCardError.
     */
    void removeCard(CreditCard card);

    /**
     * Buys from the core balance; answers showPurchaseResult.
     */
    void purchase(PurchaseRequest request);
}
