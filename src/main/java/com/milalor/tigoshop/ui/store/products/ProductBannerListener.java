/*
 * Forwards a product tab's banner clicks and dismissals unchanged to the fragment that owns the
 * banner list.
 */
package com.milalor.tigoshop.ui.store.products;

import com.milalor.tigoshop.ui.lvi.homeBanner.BannerItem;
import com.milalor.tigoshop.ui.lvi.store.products.ProductBannerLvi;

/**
 * Hands a product tab's banner clicks and dismissals to its fragment.
 */
public class ProductBannerListener implements ProductBannerLvi.Listener {

    private final ProductsFragment fragment;

    public ProductBannerListener(ProductsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBannerClick(BannerItem banner) {
        fragment.handleBannerLink(banner);
    }

    @Override
    public void onBannerDismiss(int position, BannerItem banner) {
        // The position goes along so the fragment can tell which row of its list the dismissed
        // banner holds.
        fragment.dismissBanner(position, banner);
    }
}
