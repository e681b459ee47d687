/*
 * Pairs a load status with an optional header text and an optional list of rows; the
 * single-argument constructor leaves both null.
 */
package com.milalor.tigoshop.ui.lvi.profile.subscription;

import java.util.List;

/**
 * Load state of the profile's subscriptions card and, once loaded, its rows.
 */
public class ProfileSubscriptionState {

    public enum Status { LOADING, SUCCESS, ERROR }

    private final Status status;
    private String headerText;
    private List<SubscriptionCardItem> items;

    public ProfileSubscriptionState(Status status) {
        this.status = status;
    }

    public ProfileSubscriptionState(Status status, String headerText, List<SubscriptionCardItem> items) {
        this(status);
        this.headerText = headerText;
        this.items = items;
    }

    public Status getStatus() {
        return status;
    }

    public String getHeaderText() {
        return headerText;
    }

    public List<SubscriptionCardItem> getItems() {
        return items;
    }

    /**
     * Looks only at the rows, not at the status or the header: null or empty gives false, so a
     * SUCCESS state with no rows shows none.
     */
    public boolean isShowingItems() {
        return items != null && !items.isEmpty();
    }
}
