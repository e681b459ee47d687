/*
 * Debounced click on the optional up-sell's next text, handed to the activity's next. A quick
 * repeat tap is dropped by the debouncing base class.
 */
package com.milalor.tigoshop.ui.store.purchase;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The optional up-sell's next text: goes home.
 */
public class UpSellOptionalNextListener extends DebouncingOnClickListener {

    private final UpSellOptionalActivity target;

    public UpSellOptionalNextListener(UpSellOptionalActivity_ViewBinding binding, UpSellOptionalActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.next();
    }
}
