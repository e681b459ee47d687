/*
 * Debounced click on the purchase screen's cancel button, handed to the activity's cancelPurchase.
 * The debouncing base drops a quick repeat tap.
 */
package com.milalor.tigoshop.ui.store.purchase;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The purchase screen's cancel button: closes the screen.
 */
public class CancelClickListener extends DebouncingOnClickListener {

    private final PurchaseActivity target;

    public CancelClickListener(PurchaseActivity_ViewBinding binding, PurchaseActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.cancelPurchase();
    }
}
