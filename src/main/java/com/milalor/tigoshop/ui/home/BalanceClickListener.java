/*
 * Opens the store from a home balance card by passing the card's fixed AppLinkType to
 * HomeActivity.openStoreFromLink.
 */
package com.milalor.tigoshop.ui.home;

import android.view.View;

import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;

/**
 * Opens the store at the tab of a home balance card.
 */
public class BalanceClickListener implements com.milalor.tigoshop.ui.lvi.balances.BalanceClickListener {

    private final HomeActivity activity;
    private final AppLinkType type;

    public BalanceClickListener(HomeActivity activity, AppLinkType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // The type is fixed when the listener is made, so each card needs its own instance.
        activity.openStoreFromLink(type);
    }
}
