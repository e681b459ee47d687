/*
 * Routes a tap on the profile toolbar's back icon to the activity's back handler.
 */
package com.milalor.tigoshop.ui.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back icon of the profile's toolbar: goes back.
 */
public class ToolbarBackClickListener extends DebouncingOnClickListener {

    private final ProfileActivity target;

    public ToolbarBackClickListener(ProfileActivity_ViewBinding binding, ProfileActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        // The debouncing base class filters rapid repeat taps before doClick runs.
        target.toolbarBackButtonClickHandler();
    }
}
