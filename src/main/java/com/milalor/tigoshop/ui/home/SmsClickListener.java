package com.milalor.tigoshop.ui.home;

import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;

/**
 * Opens the store from the SMS balance card.
 */
public class SmsClickListener extends BalanceClickListener {

    public SmsClickListener(HomeActivity activity, AppLinkType type) {
        super(activity, type);
    }
}
