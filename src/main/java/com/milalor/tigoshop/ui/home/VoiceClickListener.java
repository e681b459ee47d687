package com.milalor.tigoshop.ui.home;

import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;

/**
 * Opens the store from the voice balance card.
 */
public class VoiceClickListener extends BalanceClickListener {

    public VoiceClickListener(HomeActivity activity, AppLinkType type) {
        super(activity, type);
    }
}
