package com.milalor.tigoshop.di.data.model;

import android.net.Uri;

/**
 * The link a tapped push carries (its custom data "u"): the app link to open, plus the push's id
 * and campaign, which it names in its query as {@code push_id} and {@code campaign}.
 */
public class PushDeepLink {

    private final String url;
    private final String id;
    private final String campaign;

    private PushDeepLink(String url, String id, String campaign) {
        this.url = url;
        this.id = id;
        this.campaign = campaign;
    }

    public static PushDeepLink fromUrl(String url) {
        Uri uri = Uri.parse(url);
        return new PushDeepLink(url, uri.getQueryParameter("push_id"), uri.getQueryParameter("campaign"));
    }

    /** The app link to open, e.g. {@code com.tigo.shop://promo?key=p1&push_id=7&campaign=verano}. */
    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public String getCampaign() {
        return campaign;
    }
}
