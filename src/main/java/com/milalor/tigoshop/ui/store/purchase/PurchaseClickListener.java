/*
 * Debounced click on the purchase screen's accept button, handed to the activity's purchase. A
 * quick double tap reaches it once.
 */
package com.milalor.tigoshop.ui.store.purchase;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The purchase screen's accept button: buys the product.
 */
public class PurchaseClickListener extends DebouncingOnClickListener {

    private final PurchaseActivity target;

    public PurchaseClickListener(PurchaseActivity_ViewBinding binding, PurchaseActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.purchase();
    }
}
