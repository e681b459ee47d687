/*
 * Forwards a debounced tap on the help screen's back icon to HelpActivity.backPressed.
 */
package com.milalor.tigoshop.ui.help;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The help screen's back icon: closes the screen.
 */
public class HelpBackClickListener extends DebouncingOnClickListener {

    private final HelpActivity target;

    public HelpBackClickListener(HelpActivity_ViewBinding binding, HelpActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // DebouncingOnClickListener calls doClick in place of onClick and drops taps that come too
        // close together.
        target.backPressed();
    }
}
