/*
 * Forwards a debounced tap on the help screen's FAQ entry to HelpActivity.startFAQ.
 */
package com.milalor.tigoshop.ui.help;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The help screen's FAQ entry: opens the help centre.
 */
public class HelpFaqClickListener extends DebouncingOnClickListener {

    private final HelpActivity target;

    public HelpFaqClickListener(HelpActivity_ViewBinding binding, HelpActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The call goes to the activity stored at construction, so each listener serves only that
        // screen.
        target.startFAQ();
    }
}
