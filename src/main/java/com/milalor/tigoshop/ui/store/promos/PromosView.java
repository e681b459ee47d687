/*
 * Contract the promos presenter drives: store banners, then either the promo rows or an error
 * flagged as network or not.
 */
package com.milalor.tigoshop.ui.store.promos;

import com.milalor.tigoshop.ui.lvi.homeBanner.BannerItem;
import com.milalor.tigoshop.ui.store.promos.model.PromosResponse;

import java.util.List;

/**
 * The promos tab as its presenter sees it.
 */
public interface PromosView {

    void setPresenter(PromosPresenter presenter);

    void setBanners(List<BannerItem> banners);

    void showPromos(PromosResponse response);

    void showError(boolean networkError);
}
