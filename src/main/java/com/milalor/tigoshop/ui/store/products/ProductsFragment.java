/*
 * Shows one store tab's products in a RecyclerView, with any saved banner rows on top, and starts
 * a purchase when a product row is tapped or a deep link names a product. The view is bound in
 * onCreateView, which also reads the tab type from the arguments. onViewCreated builds the
 * presenter with that type, and the presenter field is filled only through setPresenter. onStart
 * then starts the presenter and loads the products. The presenter answers through showProducts,
 * showLoadError, setHomeBanners, showCheckStatusBanner and onPurchaseStatus. A Tigo Money status
 * check opens a progress dialog, and onPurchaseStatus closes it and picks the next screen.
 */
package com.milalor.tigoshop.ui.store.products;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milalor.tigoshop.base.BaseFragment;
import com.milalor.tigoshop.base.adapter.CardAdapter;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.data.remote.model.MfsPurchaseStatus;
import com.milalor.tigoshop.data.remote.model.ProductCategory;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.lvi.homeBanner.BannerItem;
import com.milalor.tigoshop.ui.lvi.store.products.ProductLvi;
import com.milalor.tigoshop.ui.lvi.store.products.ProductBannerLvi;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.ui.store.products.model.ProductsResult;
import com.milalor.tigoshop.ui.store.purchase.PurchaseActivity;
import com.milalor.tigoshop.ui.store.purchase.PurchaseResultActivity;
import com.milalor.tigoshop.ui.store.purchase.purchasewithcard.PurchaseWithCardActivity;
import com.milalor.tigoshop.ui.store.purchase.model.MfsStatusBanner;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseResultViewModel;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.DateUtils;
import com.milalor.tigoshop.util.DialogUtils;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.RefreshHelper;
import com.milalor.tigoshop.util.PreferencesManager;
import com.milalor.tigoshop.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This fragment shows a list of products that can be purchased.
 */
public class ProductsFragment extends BaseFragment implements ProductsView {

    /**
     * The tabs defined in the tablayout
     */
    public enum ProductListType {
        /**
         * Each constant's tracking list id is built from the feature flags when the enum class is
         * first loaded, so later flag changes do not alter it; INTERNET gives "DATA", or
         * "DATA+COMBO" when the data combo flag is on.
         */
        INTERNET("ShopData", R.string.store_tab_internet_text),
        VOICE("ShopVoice", R.string.store_tab_voice_text);

        String trackingScreenName;
        /* The tracking list id, built from the product categories shown in the tab */
        String trackingListId;
        int trackingCategory;

        ProductListType(String trackingScreenName, int trackingCategory) {
            this.trackingScreenName = trackingScreenName;
            this.trackingListId = buildTrackingId(trackingScreenName);
            this.trackingCategory = trackingCategory;
        }

        /**
         * Only the two known screen names add categories; any other name gives an empty id.
         */
        private String buildTrackingId(String trackingScreenName) {
            StringBuilder builder = new StringBuilder();
            if (trackingScreenName.equalsIgnoreCase("ShopData")) {
                builder.append(ProductCategory.DATA.name());
                if (FeatureFlags.isDataComboEnabled()) {
                    builder.append("+");
                    builder.append(ProductCategory.COMBO.name());
                }
            } else if (trackingScreenName.equalsIgnoreCase("ShopVoice")) {
                // For example, VOICE gives "VOICE+SMS", or "VOICE+SMS+COMBO" when the voice combo
                // flag is on.
                builder.append(ProductCategory.VOICE.name());
                builder.append("+");
                builder.append(ProductCategory.SMS.name());
                if (FeatureFlags.isVoiceComboEnabled()) {
                    builder.append("+");
                    builder.append(ProductCategory.COMBO.name());
                }
            }
            return builder.toString();
        }
    }

    /**
     * These views are filled by ButterKnife in onCreateView and set back to null by unbind in
     * onDestroyView, so they must not be used outside that span.
     */
    @BindView(R.id.products_swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.store_empty_list_layout)
    LinearLayout mProductsEmptyListLayout;
    @BindView(R.id.error_layout)
    LinearLayout mProductsErrorLayout;
    @BindView(R.id.check_mfs_purchase_status_banner_vs)
    ViewStub mCheckMfsPurchaseStatusBannerVs;

    private ProductsPresenter presenter;
    private Unbinder unbinder;

    /**
     * Read from the arguments in onCreateView, before onViewCreated hands it to the presenter and
     * to screen tracking.
     */
    protected ProductListType listType;
    private CardAdapter adapter;
    /**
     * Banner rows kept between loads and put at the top of the list by showProducts; this stays
     * null until a non-empty banner list arrives.
     */
    private List<ListItem> homeBanners;
    private Dialog progressDialog;
    /**
     * The inflated check status banner; onDestroyView clears it so a new view inflates its own
     * stub again.
     */
    private View checkStatusBanner;

    public ProductsFragment() {
        // Required empty public constructor
    }

    /**
     * Create a new instance of the ProductsFragment
     *
     * @param type Whether the list of products shown by this fragment will contain data or voice
     */
    public static ProductsFragment newInstance(ProductListType type, AppLink appLink) {
        // The tab type is always stored, and the app link only when one is given; handleAppLink
        // later removes it once it has been used.
        Bundle args = new Bundle();
        args.putSerializable("productListTypeName", type);
        if (appLink != null) {
            args.putParcelable("APP_LINK_KEY", appLink);
        }

        ProductsFragment fragment = new ProductsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.store_products_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // getArguments is expected to hold the bundle from newInstance, and a missing type stops
        // creation at once.
        listType = (ProductListType) getArguments().get("productListTypeName");
        if (listType == null) {
            throw new NullPointerException("ProductListType can't be null");
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws, so this must run once for each onCreateView.
        unbinder.unbind();
        checkStatusBanner = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is started before loadData asks it for products, and the products are
        // loaded again on every start.
        presenter.start();
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The new object is not kept here; the presenter field is set only by setPresenter, which
        // must have happened before onStart uses it.
        new ProductsPresenterImpl(this, AppComponent.getInstance(), listType);
        // Pull to refresh is turned off, so the spinner only shows loading while setRefreshing is
        // on.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.tigo_blue));
        setupRecycler();
        Analytics.trackScreen(listType.trackingScreenName);
    }

    private void setupRecycler() {
        RecyclerView recycler = getView().findViewById(R.id.products_recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(mLayoutManager);
        adapter = new CardAdapter(new ArrayList<>());
        recycler.setAdapter(adapter);

        new RefreshHelper(recycler, () -> Analytics.trackScreenRefresh(listType.trackingScreenName));
    }

    /**
     * Also run by the retry text on the error layout, through the ButterKnife binding.
     */
    @OnClick(R.id.error_retry_text)
    public void loadData() {
        mRefreshLayout.setRefreshing(true);
        mProductsEmptyListLayout.setVisibility(View.GONE);
        hideErrorLayout();
        presenter.loadProducts();
    }

    @Override
    public void setPresenter(ProductsPresenter presenter) {
        this.presenter = presenter;
    }

    private void submitProducts(ArrayList<ListItem> items) {
        presenter.setProducts(items);
    }

    @Override
    public void setHomeBanners(List<BannerItem> banners) {
        // An empty list keeps the banners from before, while a non-empty list replaces them all;
        // the new rows show on the next showProducts.
        if (banners.size() > 0) {
            if (homeBanners == null) {
                homeBanners = new ArrayList<>();
            }

            homeBanners.clear();
            for (BannerItem bannerItem : banners) {
                homeBanners.add(new ProductBannerLvi(bannerItem, new ProductBannerListener(this)));
            }
        }
    }

    private void trackProductsLoaded(ProductsResult result) {
        Analytics.trackListView(listType.trackingListId, getString(listType.trackingCategory),
            result.getTrackingName(), null, true);
        if (result.getPromoId() != null) {
            Analytics.logPromotionClick(result.getPromoId(), "",
                result.getPromoName(), "products_banner", result.getPromoCategory());
        }
    }

    @Override
    public void showProducts(ProductsResult result) {
        hideErrorLayout();
        ArrayList<ListItem> dataList = result.getItems();
        if (dataList.isEmpty()) {
            mProductsEmptyListLayout.setVisibility(View.VISIBLE);
        } else {
            mProductsEmptyListLayout.setVisibility(View.GONE);
        }

        // The row position is ignored; only the tapped product is used to build the request.
        ProductLvi.ClickListener itemListener =
            (position, product) -> startPurchase(new PurchaseRequest(product));

        for (ListItem item : dataList) {
            if (item instanceof ProductLvi) {
                ((ProductLvi) item).setClickListener(itemListener);
            }
        }

        // Each banner is put at index 0 in turn, so their order flips: banners A then B give B, A,
        // then the products.
        adapter.setItems(dataList);
        if (homeBanners != null) {
            for (ListItem listItem : homeBanners) {
                adapter.addItem(listItem, 0, false);
            }
        }

        mRefreshLayout.setRefreshing(false);

        // An empty result skips the deep link and tracking, so a pending app link stays in the
        // arguments for the next load.
        if (!dataList.isEmpty()) {
            submitProducts(dataList);
            handleAppLink();
            trackProductsLoaded(result);
        }
    }

    @Override
    public void showLoadError(boolean networkError) {
        mRefreshLayout.setRefreshing(false);
        mProductsEmptyListLayout.setVisibility(View.GONE);
        showErrorLayout(networkError);
    }

    private void showErrorLayout(boolean isNetworkError) {
        if (isNetworkError) {
            // These views are looked up through the activity, not this fragment's root view. The
            // network case swaps the image and text, and any other error puts them back.
            ImageView imageView = getActivity().findViewById(R.id.store_error_image);
            imageView.setVisibility(View.GONE);
            imageView = getActivity().findViewById(R.id.store_network_error_image);
            imageView.setVisibility(View.VISIBLE);
            TextView textView =  getActivity().findViewById(R.id.store_error_text);
            textView.setText(getString(R.string.network_error));
        } else {
            getActivity().findViewById(R.id.store_error_image).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.store_network_error_image).setVisibility(View.GONE);
            ((TextView) getActivity().findViewById(R.id.store_error_text)).setText(getString(R.string.store_load_error));
        }
        mProductsErrorLayout.setVisibility(View.VISIBLE);
    }

    private void hideErrorLayout() {
        mProductsErrorLayout.setVisibility(View.GONE);
    }

    /**
     * The position indexes the adapter's current items, banner rows included, so it must be read
     * before the row is removed. The dismissal date is saved under the banner's id only when a
     * banner is given.
     */
    protected void dismissBanner(int position, BannerItem banner) {
        // The row leaves the kept banners too, so a reload doesn't insert it again.
        if (homeBanners != null) homeBanners.remove(adapter.getItems().get(position));
        adapter.removeItem(position);
        if (banner != null) {
            PreferencesManager.getInstance().saveBannerDismissal(banner.getId(),
                DateUtils.format(DateUtils.DATE_FORMAT, Calendar.getInstance().getTime()));
        }
    }

    protected void handleBannerLink(BannerItem banner) {
        String bannerLink = banner.getUrl();
        if (!StringUtils.isEmpty(bannerLink)) {
            Uri uri = Uri.parse(bannerLink);
            // Web URLs are opened as they are
            if (Patterns.WEB_URL.matcher(bannerLink).matches()) {
                showRetryPlaceholder();
                openUri(uri);
            } else { // Check if it is a deep link for the app
                // Only the listed link types open StoreActivity with the link; an unknown type, a
                // null type or a link that cannot be parsed does nothing.
                AppLink appLink = AppLink.fromUri(uri);
                if (appLink != null && appLink.getType() != null) {
                    switch (appLink.getType()) {
                        case PROMO:
                        case APPS:
                        case DATA:
                        case VOICE:
                        case RECHARGE:
                        case TIGOMONEY_PURCHASE:
                            Intent intent = new Intent(getActivity(), StoreActivity.class);
                            intent.putExtra("APP_LINK_KEY", appLink);
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Required application deep linking support
     */
    private void handleAppLink() {
        // The link key is removed only after it has been acted on, so reloads do not repeat it,
        // but a product id not yet in the list keeps it for a later load.
        if (getArguments() == null) return;
        AppLink link = getArguments().getParcelable("APP_LINK_KEY");
        if (link == null) return;
        // A Tigo Money purchase link starts a status check with the link's message instead of
        // opening a product.
        if (link.getType() == AppLinkType.TIGOMONEY_PURCHASE) {
            getArguments().remove("APP_LINK_KEY");
            showPendingMessage(link.getMessage());
        } else {
            PurchaseRequest purchaseRequest = presenter.findPurchaseRequest(link.getProductId());
            if (purchaseRequest != null) {
                getArguments().remove("APP_LINK_KEY");
                startPurchase(purchaseRequest);
            }
        }
    }

    @Override
    public void onPurchaseStatus(MfsPurchaseStatus purchaseStatus, String statusMessage) {
        // The progress dialog from showPendingMessage is closed first, whatever the result.
        dismissProgressDialog();

        if (purchaseStatus != null) {
            MfsPurchaseStatus.Status status = MfsPurchaseStatus.Status.fromValue(purchaseStatus.getStatus());
            // The check status banner stays visible only while the purchase is AUTHORIZED or
            // WAITING_FOR_CALLBACK.
            if (status != MfsPurchaseStatus.Status.AUTHORIZED
                && status != MfsPurchaseStatus.Status.WAITING_FOR_CALLBACK) {
                if (checkStatusBanner != null) {
                    checkStatusBanner.setVisibility(View.GONE);
                }
            }

            // SUCCESS and REVERSED return after their own screens. ABANDONED and TIMED_OUT are
            // tracked first, and every status except SUCCESS and REVERSED, AUTHORIZED included,
            // ends in the error dialog with the status message.
            switch (status) {
                case SUCCESS:
                    showPurchaseSuccess();
                    return;

                case REVERSED:
                    showReversedDialog();
                    return;

                case ABANDONED:
                    Analytics.trackPurchaseAbandoned();
                    break;

                case TIMED_OUT:
                    Analytics.trackPurchaseTimedOut();
                    break;

                default:
                    break;
            }
            showTigoMoneyError(purchaseStatus.getMessage());
        } else {
            // With no status object, the message given by the caller is shown instead.
            showTigoMoneyError(statusMessage);
        }
    }

    /**
     * The retry button opens the purchase screen again for the pending product.
     */
    private void showReversedDialog() {
        Resources resources = getResources();
        DialogUtils.showDialog(getContext(), getString(R.string.normal_network_error),
            getString(R.string.mfs_transaction_reversed), getString(R.string.try_again),
            resources.getColor(R.color.light_blue), null, resources.getColor(R.color.tigo_money_orange),
            R.drawable.ic_alert_yellow, false, this::openPurchase);
    }

    private void showTigoMoneyError(String errorMessage) {
        Resources resources = getResources();
        DialogUtils.showDialog(getContext(), getString(R.string.normal_network_error),
            errorMessage, getString(R.string.tigo_money_try_again),
            resources.getColor(R.color.light_blue), null, resources.getColor(R.color.rosy_pink),
            R.drawable.ic_alert_red, false, this::openPurchase);
    }

    /**
     * The pending product id from the presenter is looked up in the loaded products; if none
     * matches, an alert is shown instead.
     */
    private void openPurchase() {
        PurchaseRequest request = presenter.findPurchaseRequest(presenter.getPendingProductId());
        if (request != null) {
            startActivity(PurchaseActivity.newIntent(getActivity(), request));
        } else {
            DialogUtils.showAlert(getContext(), getString(R.string.mfs_purchase_product_not_found),
                getString(R.string.ok), null, false);
        }
    }

    private void showPurchaseSuccess() {
        String successMessage = getString(R.string.purchase_successful_default_message);
        // The request can be null if the pending product is not in the loaded list; it is passed
        // to the result screen anyway.
        PurchaseRequest request = presenter.findPurchaseRequest(presenter.getPendingProductId());
        PurchaseResultViewModel result = new PurchaseResultViewModel(PurchaseResultViewModel.Status.SUCCESS,
            successMessage, request);
        startActivity(PurchaseResultActivity.newIntent(getContext(), result));
    }

    private void startPurchase(PurchaseRequest request) {
        // Nothing starts while the fragment has no activity.
        if (getActivity() != null) {
            // The card purchase screen is used only when the card flag is on and the request
            // allows card payment; it also gets the tab's deep link name.
            if (FeatureFlags.isPurchaseWithCardEnabled() && request.canPayWithCard()) {
                startActivity(PurchaseWithCardActivity.createIntent(getActivity(), request, getDeeplinkName()));
            } else {
                startActivity(PurchaseActivity.newIntent(getActivity(), request));
            }
        }
    }

    @Override
    public void showCheckStatusBanner(MfsStatusBanner bannerData) {
        // A ViewStub can be inflated only once, so later calls on the same view just reuse the
        // banner. The click listener keeps the bannerData from the first call.
        if (checkStatusBanner != null) {
            checkStatusBanner.setVisibility(View.VISIBLE);
            return;
        }

        // The stub's view becomes part of the layout here, and keeping the reference lets later
        // calls show it again or hide it.
        checkStatusBanner = mCheckMfsPurchaseStatusBannerVs.inflate();
        checkStatusBanner.findViewById(R.id.check_status_banner_button)
            .setOnClickListener(view -> {
                Analytics.trackCheckStatusClick(
                    bannerData.getTransactionId(),
                    bannerData.getProductName(),
                    bannerData.getProductId());
                showPendingMessage(bannerData.getPendingMessage());
            });
    }

    private void showPendingMessage(String pendingMessage) {
        // Do not call more than once if the dialog is already there waiting for a response.
        if (progressDialog != null && progressDialog.isShowing()) return;
        showCheckStatusDialog();
        // The dialog is shown before the check starts, so onPurchaseStatus has a dialog to close.
        presenter.checkTigoMoneyStatus(pendingMessage);
    }

    private void showCheckStatusDialog() {
        // Kept so showPendingMessage can refuse a second check while the dialog is showing.
        progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.check_mfs_purchase_state_dialog_text));
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Gives the app link value of the tab's product type for the card purchase screen.
     */
    private String getDeeplinkName() {
        switch (listType) {
            case INTERNET:
                return AppLinkType.DATA.getValue();
            case VOICE:
                return AppLinkType.VOICE.getValue();
            default:
                return "";
        }
    }
}
