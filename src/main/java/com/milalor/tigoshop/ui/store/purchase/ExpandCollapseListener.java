package com.milalor.tigoshop.ui.store.purchase;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The purchase screen's "more" text: shows or hides the product's resources.
 */
public class ExpandCollapseListener extends DebouncingOnClickListener {

    private final PurchaseActivity target;

    public ExpandCollapseListener(PurchaseActivity_ViewBinding binding, PurchaseActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.expandCollapseDetailsResources();
    }
}
