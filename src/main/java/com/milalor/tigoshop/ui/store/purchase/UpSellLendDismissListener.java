/*
 * Debounced click on the lend offer's dismiss button, handed to the activity's
 * dismissButtonClickHandler. A quick repeat tap is dropped by the base class.
 */
package com.milalor.tigoshop.ui.store.purchase;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The lend offer's dismiss button: closes the offer.
 */
public class UpSellLendDismissListener extends DebouncingOnClickListener {

    private final UpSellLendActivity target;

    public UpSellLendDismissListener(UpSellLendActivity_ViewBinding binding, UpSellLendActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.dismissButtonClickHandler();
    }
}
