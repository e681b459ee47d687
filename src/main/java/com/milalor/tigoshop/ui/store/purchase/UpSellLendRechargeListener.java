/*
 * Debounced click on the lend offer's recharge button, handed to the activity's
 * navigateToRechargeScreen. A quick repeat tap is dropped by the debouncing base class.
 */
package com.milalor.tigoshop.ui.store.purchase;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The lend offer's recharge button: opens the store's recharge tab.
 */
public class UpSellLendRechargeListener extends DebouncingOnClickListener {

    private final UpSellLendActivity target;

    public UpSellLendRechargeListener(UpSellLendActivity_ViewBinding binding, UpSellLendActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.navigateToRechargeScreen();
    }
}
