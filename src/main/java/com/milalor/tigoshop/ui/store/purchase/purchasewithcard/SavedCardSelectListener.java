package com.milalor.tigoshop.ui.store.purchase.purchasewithcard;

import com.milalor.tigoshop.data.model.api.CreditCard;

/**
 * A picked saved card is what the buy button pays with; its remove button asks first.
 */
public class SavedCardSelectListener implements CardManagementHelper.Listener {

    private final PurchaseWithCardActivity activity;

    public SavedCardSelectListener(PurchaseWithCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardSelected(CreditCard card) {
    }

    @Override
    public void onRemoveCard(CreditCard card) {
        activity.confirmRemoveCard(card);
    }
}
