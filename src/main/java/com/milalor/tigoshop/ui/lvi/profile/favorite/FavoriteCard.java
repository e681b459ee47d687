package com.milalor.tigoshop.ui.lvi.profile.favorite;

/**
 * One favourite plan row of the profile's favourites card. Status "unavailable" leads to the
 * store, "pending" to nothing, any other to the plan.
 */
public class FavoriteCard {

    private final String id;
    private final String plan;
    private final String title;
    private final String subTitle;
    private final String linkText;
    private final String status;

    public FavoriteCard(String id, String plan, String title, String subTitle, String linkText, String status) {
        this.id = id;
        this.plan = plan;
        this.title = title;
        this.subTitle = subTitle;
        this.linkText = linkText;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getPlan() {
        return plan;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getStatus() {
        return status;
    }
}
