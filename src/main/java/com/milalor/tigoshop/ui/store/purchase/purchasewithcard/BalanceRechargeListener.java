package com.milalor.tigoshop.ui.store.purchase.purchasewithcard;

import android.view.View;

/**
 * The balance section's buy button buys with the core balance.
 */
public class BalanceRechargeListener implements View.OnClickListener {

    private final PurchaseWithCardActivity activity;

    public BalanceRechargeListener(PurchaseWithCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.purchaseWithCore();
    }
}
