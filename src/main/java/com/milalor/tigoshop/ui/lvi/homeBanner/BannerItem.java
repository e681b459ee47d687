/*
 * Parses one banner object from the backend once, in the constructor, and afterwards only hands
 * out the values. Text fields fall back to empty strings and the url falls back to null. The link
 * is built only when a link key is present. Each colour is parsed into a colour int, with a fixed
 * fallback when its key is missing.
 */
package com.milalor.tigoshop.ui.lvi.homeBanner;

import android.graphics.Color;

import androidx.annotation.DrawableRes;

import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;

import org.json.JSONObject;

/**
 * A promo banner from the backend: texts, colours, image and where a tap leads (an app link, or a
 * web url).
 */
public class BannerItem {

    private final String id;
    private final String title;
    private final String description;
    private final String buttonText;
    private final String imageUrl;
    private final String url;
    private final String campaign;
    private final AppLink link;
    private final int backgroundColor;
    private final int titleColor;
    private final int descriptionColor;
    private final int buttonTextColor;
    private final int buttonBackgroundColor;

    public BannerItem(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        description = json.optString("description");
        buttonText = json.optString("buttonText");
        imageUrl = json.optString("imageUrl");
        // Unlike the other texts, a missing url stays null rather than "", so callers can tell no
        // url from an empty one.
        url = json.optString("url", null);
        campaign = json.optString("campaign");
        // The link value must name an AppLinkType constant exactly; any other name makes valueOf
        // throw IllegalArgumentException and the constructor fails.
        link = json.has("link") ? new AppLink(AppLinkType.valueOf(json.optString("link"))) : null;
        // The fallback covers only a missing key; a value that is present but unparseable makes
        // Color.parseColor throw IllegalArgumentException, as do the four colours below.
        backgroundColor = Color.parseColor(json.optString("backgroundColor", "#00377B"));
        titleColor = Color.parseColor(json.optString("titleColor", "#FFFFFF"));
        descriptionColor = Color.parseColor(json.optString("descriptionColor", "#FFFFFF"));
        buttonTextColor = Color.parseColor(json.optString("buttonTextColor", "#00377B"));
        buttonBackgroundColor = Color.parseColor(json.optString("buttonBackgroundColor", "#FFBE00"));
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The web address a store banner opens, when it has no app link. */
    public String getUrl() {
        return url;
    }

    public String getCampaign() {
        return campaign;
    }

    public AppLink getLink() {
        return link;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getDescriptionColor() {
        return descriptionColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    @DrawableRes
    public int getPlaceholderRes() {
        // Every banner returns the same drawable, whatever it holds.
        return R.drawable.ic_tab_promo;
    }
}
