/*
 * Shows the store's promos as a vertical card list, with banner cards stacked above them, and
 * reacts to a presenter through the PromosView callbacks. onViewCreated creates the presenter and
 * the adapter, onStart starts the presenter and requests promos, and the presenter answers with
 * setBanners, showPromos or showError, which toggle the spinner, the empty layout and the error
 * layout. An AppLink passed to newInstance stays in the fragment arguments until the loaded promos
 * contain a matching id, and then opens the purchase screen once. Banner cards can open a web
 * address or an in-app link, or be dismissed with the dismissal date saved in the session.
 */
package com.milalor.tigoshop.ui.store.promos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.base.BaseFragment;
import com.milalor.tigoshop.base.adapter.CardAdapter;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.lvi.homeBanner.BannerItem;
import com.milalor.tigoshop.ui.lvi.store.products.ProductBannerLvi;
import com.milalor.tigoshop.ui.lvi.store.promos.PromoLvi;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.ui.store.promos.model.PromosResponse;
import com.milalor.tigoshop.ui.store.purchase.PurchaseActivity;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest;
import com.milalor.tigoshop.ui.store.purchase.purchasewithcard.PurchaseWithCardActivity;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.DateUtils;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.RefreshHelper;
import com.milalor.tigoshop.util.SessionManager;
import com.milalor.tigoshop.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PromosFragment extends BaseFragment implements PromosView {

    @BindView(R.id.promos_swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.store_empty_list_layout)
    LinearLayout mPromosEmptyListLayout;
    @BindView(R.id.error_layout)
    LinearLayout mPromosErrorLayout;
    @BindView(R.id.empty_list_text)
    TextView emptyPromoText;

    /**
     * Shared by setupRecycler, showPromos and dismissBanner; after a load, adapter positions count
     * the banner rows first, then the promos.
     */
    private CardAdapter adapter;
    /**
     * Only assigned in setPresenter; onStart and loadData dereference it, so the
     * PromosPresenterImpl built in onViewCreated has to hand itself back through setPresenter
     * before onStart runs.
     */
    private PromosPresenter presenter;
    /**
     * Banner rows built by setBanners; null until a non-empty list arrives, then reused by
     * showPromos on every load so the banners come back after each reload.
     */
    private List<ListItem> banners;

    /**
     * The same name tags both the screen view and each refresh sent to Analytics.
     */
    protected final String screenName = "ShopPromo";
    private Unbinder unbinder;

    public PromosFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_promos_fragment, container, false);
        // The Unbinder kept here is what onDestroyView releases; the bound view fields are null
        // after that until the next onCreateView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields, and a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // start runs before loadData so the presenter is active when loadPromos is called; each
        // return to the foreground reloads the promos.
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

        // The instance isn't stored here; the fragment only holds it through setPresenter.
        new PromosPresenterImpl(this, AppComponent.getInstance());

        // The pull gesture is off; the indicator is only driven by setRefreshing in loadData,
        // showError and showPromos.
        mRefreshLayout.setEnabled(false);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.tigo_blue));

        setupRecycler();
        Analytics.trackScreen(screenName);
    }

    private void setupRecycler() {
        // getView is non-null here because this runs from onViewCreated.
        RecyclerView recyclerView = getView().findViewById(R.id.promos_recyclerView);
        LinearLayoutManager recLayoutManager = new LinearLayoutManager(getActivity());
        recLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(recLayoutManager);

        // Starts empty; showPromos fills it on each load.
        adapter = new CardAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        new RefreshHelper(recyclerView, () -> Analytics.trackRefresh(screenName));
    }

    public static PromosFragment newInstance(AppLink appLink) {
        // With no link no arguments Bundle is set, which handleAppLink treats as nothing to open.
        if (appLink == null) return new PromosFragment();

        Bundle params = new Bundle();
        // The same key is read back in handleAppLink and used for the StoreActivity extra in
        // openBanner.
        params.putParcelable("APP_LINK_KEY", appLink);

        PromosFragment fragment = new PromosFragment();
        fragment.setArguments(params);
        return fragment;
    }

    @OnClick(R.id.error_retry_text)
    public void loadData() {
        mRefreshLayout.setRefreshing(true);
        mPromosEmptyListLayout.setVisibility(View.GONE);
        mPromosErrorLayout.setVisibility(View.GONE);
        presenter.loadPromos();
    }

    @Override
    public void showError(boolean networkError) {
        mRefreshLayout.setRefreshing(false);
        mPromosEmptyListLayout.setVisibility(View.GONE);

        // These views are looked up in the activity, not this fragment's view, so those ids must
        // exist there. Any other error puts back the image and text a network error swapped.
        if (networkError) {
            getActivity().findViewById(R.id.store_error_image).setVisibility(View.GONE);
            getActivity().findViewById(R.id.store_network_error_image).setVisibility(View.VISIBLE);
            ((TextView) getActivity().findViewById(R.id.store_error_text)).setText(getString(R.string.network_error));
        } else {
            getActivity().findViewById(R.id.store_error_image).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.store_network_error_image).setVisibility(View.GONE);
            ((TextView) getActivity().findViewById(R.id.store_error_text)).setText(getString(R.string.store_load_error));
        }

        // Shown last, after the empty layout was hidden, so only one of the two layouts is
        // visible.
        mPromosErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(PromosPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setBanners(List<BannerItem> list) {
        // An empty list leaves earlier banners in place; a non-empty one replaces them, each row
        // getting a BannerClickListener tied to this fragment.
        if (list.size() > 0) {
            if (banners == null) {
                banners = new ArrayList<>();
            } else {
                banners.clear();
            }

            for (BannerItem bannerItem : list) {
                banners.add(new ProductBannerLvi(bannerItem, new BannerClickListener(this)));
            }
        }
    }

    @Override
    public void showPromos(PromosResponse response) {
        mRefreshLayout.setRefreshing(false);
        mPromosErrorLayout.setVisibility(View.GONE);

        ArrayList<ListItem> items = response.getPromos();
        boolean empty = items.isEmpty();

        if (empty) {
            mPromosEmptyListLayout.setVisibility(View.VISIBLE);
            emptyPromoText.setText(getString(R.string.promo_empty_list_text));
        } else {
            mPromosEmptyListLayout.setVisibility(View.GONE);
        }

        adapter.setItems(items);

        // Each banner is added at position 0 after setItems, so their order flips: banners [A, B]
        // end up as B, A, then the promos. Banners show even when the promo list is empty.
        if (banners != null) {
            for (ListItem banner : banners) {
                adapter.addItem(banner, 0, false);
            }
        }

        // check if is there una app link
        if (!items.isEmpty()) handleAppLink(items);
    }

    private void handleAppLink(ArrayList<ListItem> items) {
        if (getArguments() == null) return;

        // The key must equal the id of a PromoLvi's promo; other list items such as banners are
        // skipped.
        AppLink appLink = getArguments().getParcelable("APP_LINK_KEY");
        if (appLink == null || StringUtils.isEmpty(appLink.getKey())) return;

        for (ListItem listItem : items) {

            if (listItem instanceof PromoLvi) {
                PromoLvi promoLvi = (PromoLvi) listItem;

                // The argument is removed before opening so a later showPromos, such as the reload
                // in onStart, doesn't open the purchase again; only the first matching promo is
                // used.
                if (appLink.getKey().equals(promoLvi.getPromo().getId())) {
                    getArguments().remove("APP_LINK_KEY");
                    openPurchase(new PurchaseRequest(promoLvi.getPromo()));
                    break;
                }
            }
        }
    }

    private void openPurchase(PurchaseRequest request) {
        // Guards against a presenter callback arriving after the fragment has left its activity.
        if (getActivity() == null) return;

        // The card flow needs both the feature flag and a card-enabled request; every other case
        // uses the regular purchase screen.
        if (FeatureFlags.isCardPurchaseEnabled() && request.isWithCard()) {
            startActivity(PurchaseWithCardActivity.createIntent(getActivity(), request, AppLinkType.PROMO.getValue()));
        } else {
            startActivity(PurchaseActivity.newIntent(getActivity(), request));
        }
    }

    protected void dismissBanner(int position, BannerItem banner) {
        // Removes by adapter position, from the adapter and from the banners list, so a reload
        // doesn't insert it again; the row is still dropped when banner is null.
        if (banners != null) banners.remove(adapter.getItems().get(position));
        // Position 3 removes the fourth adapter row; banners.remove looks up that row object, so a
        // position holding a promo leaves banners unchanged.
        adapter.removeItem(position);

        if (banner != null) {
            // The dismissal is keyed by banner id, with today's date formatted by
            // DateUtils.DATE_FORMAT.
            SessionManager.getInstance().setDismissedBanner(
                    banner.getId(),
                    DateUtils.format(DateUtils.DATE_FORMAT, Calendar.getInstance().getTime())
            );
        }
    }

    protected void openBanner(BannerItem bannerItem) {
        String url = bannerItem.getUrl();
        // Banners without a URL do nothing when clicked.
        if (StringUtils.isEmpty(url)) return;

        Uri uri = Uri.parse(url);

        // Addresses matching Patterns.WEB_URL go to openUri; anything else is read as an AppLink,
        // and a null link or link type is ignored.
        if (Patterns.WEB_URL.matcher(url).matches()) {
            showRetryPlaceholder();
            openUri(uri);
        } else {
            AppLink appLink = AppLink.fromUri(uri);
            if (appLink == null || appLink.getType() == null) return;

            switch (appLink.getType()) {
                // These six link types reopen StoreActivity with the link under APP_LINK_KEY;
                // every other type does nothing.
                case PROMO:
                case DATA:
                case VOICE:
                case APPS:
                case TIGOMONEY_PURCHASE:
                case RECHARGE:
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
