/*
 * Contract that a product tab's presenter calls back into. It takes the presenter first, then
 * receives home banners, a loaded product list or a load error flagged as network or not, and the
 * status of a wallet purchase with an optional check-status banner.
 */
package com.milalor.tigoshop.ui.store.products;

import com.milalor.tigoshop.data.remote.model.MfsPurchaseStatus;
import com.milalor.tigoshop.ui.lvi.homeBanner.BannerItem;
import com.milalor.tigoshop.ui.store.products.model.ProductsResult;
import com.milalor.tigoshop.ui.store.purchase.model.MfsStatusBanner;

import java.util.List;

/**
 * A product list tab (internet or voice) as its presenter sees it.
 */
public interface ProductsView {

    void setPresenter(ProductsPresenter presenter);

    void setHomeBanners(List<BannerItem> banners);

    void showProducts(ProductsResult result);

    void showLoadError(boolean networkError);

    void onPurchaseStatus(MfsPurchaseStatus purchaseStatus, String statusMessage);

    void showCheckStatusBanner(MfsStatusBanner bannerData);
}
