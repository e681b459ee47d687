package com.milalor.tigoshop.ui.store.purchase;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The result screen's next text: goes on to what follows the purchase.
 */
public class PurchaseResultNextListener extends DebouncingOnClickListener {

    private final PurchaseResultActivity target;

    public PurchaseResultNextListener(PurchaseResultActivity_ViewBinding binding, PurchaseResultActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.next();
    }
}
