/*
 * Forwards a debounced tap on the hidden options' back icon to
 * HiddenOptionActivity.onToolBarBackButtonClick.
 */
package com.milalor.tigoshop.ui.hiddenoptions;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The hidden options' back icon: closes the screen.
 */
public class HiddenOptionBackClickListener extends DebouncingOnClickListener {

    private final HiddenOptionActivity target;

    public HiddenOptionBackClickListener(HiddenOptionActivity_ViewBinding binding, HiddenOptionActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The call goes to the activity given at construction, so one listener serves only that
        // screen.
        target.onToolBarBackButtonClick();
    }
}
