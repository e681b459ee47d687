/*
 * Forwards each product-banner row event unchanged to the promos fragment. A click opens the
 * banner, and a dismissal passes the row position along with the banner.
 */
package com.milalor.tigoshop.ui.store.promos;

import com.milalor.tigoshop.ui.lvi.homeBanner.BannerItem;
import com.milalor.tigoshop.ui.lvi.store.products.ProductBannerLvi;

/**
 * Hands the promos tab's banner clicks and dismissals to its fragment.
 */
public class BannerClickListener implements ProductBannerLvi.Listener {

    private final PromosFragment fragment;

    public BannerClickListener(PromosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBannerClick(BannerItem banner) {
        fragment.openBanner(banner);
    }

    @Override
    public void onBannerDismiss(int position, BannerItem banner) {
        fragment.dismissBanner(position, banner);
    }
}
