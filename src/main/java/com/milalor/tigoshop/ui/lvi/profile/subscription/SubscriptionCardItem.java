/*
 * Holds the id, texts and icon of one subscription row, set once in the constructor and read
 * through getters.
 */
package com.milalor.tigoshop.ui.lvi.profile.subscription;

import androidx.annotation.DrawableRes;

/**
 * One subscription row of the profile's subscriptions card.
 */
public class SubscriptionCardItem {

    private final String subscriptionId;
    private final String title;
    private final String subTitle;
    private final String rightText;
    private final int iconRes;

    public SubscriptionCardItem(String subscriptionId, String title, String subTitle, String rightText, @DrawableRes int iconRes) {
        this.subscriptionId = subscriptionId;
        this.title = title;
        this.subTitle = subTitle;
        this.rightText = rightText;
        this.iconRes = iconRes;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getRightText() {
        return rightText;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }
}
