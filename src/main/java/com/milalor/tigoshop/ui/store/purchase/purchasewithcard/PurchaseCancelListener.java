/*
 * Click handler that closes the purchase activity it was built with, which ends the purchase
 * screen.
 */
package com.milalor.tigoshop.ui.store.purchase.purchasewithcard;

import android.view.View;

/**
 * The balance section's cancel button closes the purchase.
 */
public class PurchaseCancelListener implements View.OnClickListener {

    private final PurchaseWithCardActivity activity;

    public PurchaseCancelListener(PurchaseWithCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
