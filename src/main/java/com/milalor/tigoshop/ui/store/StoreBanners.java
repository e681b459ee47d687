/*
 * Turns the backend's banner JSON into banner items, skipping any banner whose id the session
 * records as dismissed.
 */
package com.milalor.tigoshop.ui.store;

import com.milalor.tigoshop.ui.lvi.homeBanner.BannerItem;
import com.milalor.tigoshop.util.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The store tabs' banners from the backend, less those the user dismissed.
 */
public final class StoreBanners {

    private StoreBanners() {
    }

    public static List<BannerItem> visible(JSONArray array) {
        List<BannerItem> banners = new ArrayList<>();
        // A null array gives an empty list; the banners keep the array order.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // A non-null entry from the session for this id means the user dismissed the banner.
            if (SessionManager.getInstance().getDismissedBanner(json.optString("id")) == null) {
                banners.add(new BannerItem(json));
            }
        }
        return banners;
    }
}
