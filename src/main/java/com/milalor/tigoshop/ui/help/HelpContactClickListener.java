/*
 * Forwards a debounced tap on the help screen's contact-us entry to HelpActivity.startContactUs.
 */
package com.milalor.tigoshop.ui.help;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The help screen's contact-us entry: opens a new request.
 */
public class HelpContactClickListener extends DebouncingOnClickListener {

    private final HelpActivity target;

    public HelpContactClickListener(HelpActivity_ViewBinding binding, HelpActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // DebouncingOnClickListener calls doClick in place of onClick and ignores a tap that
        // follows another too quickly.
        target.startContactUs();
    }
}
