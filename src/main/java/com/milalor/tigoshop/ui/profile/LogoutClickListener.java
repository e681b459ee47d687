package com.milalor.tigoshop.ui.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Logout text of the profile: asks to confirm the logout.
 */
public class LogoutClickListener extends DebouncingOnClickListener {

    private final ProfileActivity target;

    public LogoutClickListener(ProfileActivity_ViewBinding binding, ProfileActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.logout();
    }
}
