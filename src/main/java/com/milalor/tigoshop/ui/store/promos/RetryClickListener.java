/*
 * Debounced click on the promos tab's retry text. It calls the fragment's loadData, and the
 * debouncing base drops a quick second tap.
 */
package com.milalor.tigoshop.ui.store.promos;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The promos tab's retry text: loads the promos again.
 */
public class RetryClickListener extends DebouncingOnClickListener {

    private final PromosFragment target;

    public RetryClickListener(PromosFragment_ViewBinding binding, PromosFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.loadData();
    }
}
