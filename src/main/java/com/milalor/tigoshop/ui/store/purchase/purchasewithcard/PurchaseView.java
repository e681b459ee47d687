/*
 * Contract between the card purchase presenter and its screen. The presenter registers itself
 * through setPresenter, then answers each request with one of the show methods, either a success
 * form or its matching error form.
 */
package com.milalor.tigoshop.ui.store.purchase.purchasewithcard;

import com.milalor.tigoshop.ui.lvi.store.model.CardManagementViewModel;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseBalanceViewModel;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseResultViewModel;

/**
 * View of the purchase screen that pays with a card or the core balance.
 */
public interface PurchaseView {

    void setPresenter(PurchasePresenter presenter);

    void showCoreBalance(PurchaseBalanceViewModel purchaseBalanceViewModel);

    void showBalanceError();

    void showSavedCards(CardManagementViewModel cardManagementViewModel);

    void showRemoveCardError();

    void onCardAdded(String cardToken);

    /**
     * Used for both a successful and a failed purchase; the status inside the model tells them
     * apart.
     */
    void showPurchaseResult(PurchaseResultViewModel purchaseResultViewModel);

    void onPaymentReset();
}
