/*
 * Forwards a debounced tap on the help screen's chat entry to HelpActivity.startChat.
 */
package com.milalor.tigoshop.ui.help;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The help screen's chat entry: opens the live chat.
 */
public class HelpChatClickListener extends DebouncingOnClickListener {

    private final HelpActivity target;

    public HelpChatClickListener(HelpActivity_ViewBinding binding, HelpActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        // The call goes to the activity given at construction, so each listener serves only that
        // screen.
        target.startChat();
    }
}
