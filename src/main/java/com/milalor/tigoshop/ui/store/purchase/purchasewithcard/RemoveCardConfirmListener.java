/*
 * Runs once the user confirms a removal and asks the activity's presenter to remove the card given
 * at construction; the presenter then reloads the saved cards or reports an error.
 */
package com.milalor.tigoshop.ui.store.purchase.purchasewithcard;

import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.util.DialogUtils;

/**
 * Removes the saved card once the user confirms.
 */
public class RemoveCardConfirmListener implements DialogUtils.OnConfirmListener {

    private final PurchaseWithCardActivity activity;
    private final CreditCard card;

    public RemoveCardConfirmListener(PurchaseWithCardActivity activity, CreditCard card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onConfirm() {
        activity.getMPresenter().removeCard(card);
    }
}
