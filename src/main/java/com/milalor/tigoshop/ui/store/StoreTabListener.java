package com.milalor.tigoshop.ui.store;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the fragment of the tab the user selects and dims the icon of the one left.
 */
public class StoreTabListener implements TabLayout.OnTabSelectedListener {

    private final StoreActivity activity;

    public StoreTabListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.selectTab(tab, null);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        activity.setTabIconAlpha(tab, StoreActivity.inactiveIconAlpha);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
