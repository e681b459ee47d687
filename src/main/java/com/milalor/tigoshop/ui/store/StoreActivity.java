/*
 * Store screen with a toolbar balance and four tabs, each tagged with a StoreTab value and backed
 * by a fragment placed in one container. A deep link arrives as an AppLink in the "APP_LINK_KEY"
 * extra, at creation or through onNewIntent, and is mapped to a tab. It falls back to the first
 * tab, and the link itself is handed to the chosen fragment. The extra is removed once read. The
 * presenter is started and stopped with the activity, reloads the balance on each start and
 * reports it back through setBalance. User tab changes go to a StoreTabListener registered after
 * the tabs exist.
 */
package com.milalor.tigoshop.ui.store;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.Tab;
import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.store.products.ProductsFragment;
import com.milalor.tigoshop.ui.store.promos.PromosFragment;
import com.milalor.tigoshop.ui.store.purchase.model.PendingPurchase;
import com.milalor.tigoshop.ui.store.recharge.RechargeFragment;
import com.milalor.tigoshop.util.AppLifecycle;
import com.milalor.tigoshop.util.SessionManager;
import com.milalor.tigoshop.util.StringUtils;

import timber.log.Timber;

/**
 * Tabbed Store Activity
 */
public class StoreActivity extends BaseActivity
        implements StoreView {
    @BindView(R.id.store_tab_layout)
    TabLayout tabLayout;


    @BindView(R.id.store_tbar_balance)
    TextView storeTbarBalanceText;

    @BindView(R.id.store_tab_container)
    LinearLayout tabContainerLayout;


    /**
     * Every tab fragment is committed under this one tag, and replace swaps out whatever the
     * container held before.
     */
    private static String tabFragmentTag = "storeTabFragment123";

    private StorePresenter presenter;

    public enum StoreTab {
        PROMOS,
        INTERNET,
        VOICE,
        RECHARGE
    }

    /**
     * Alpha for unselected tab icons on the 0–255 drawable scale, so 180 is about 70 percent
     * opaque.
     */
    static int inactiveIconAlpha = 180;

    private void setupTabs() {
        // Setup Tabs
        tabLayout = findViewById(R.id.store_tab_layout);
        // GRAVITY_FILL spreads the four tabs across the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Add Tabs
        addTab(tabLayout, StoreTab.PROMOS, getString(R.string.store_tab_promos_text), ContextCompat.getDrawable(this, R.drawable.ic_tab_promo));
        // Tabs are added in order PROMOS (index 0), INTERNET (1), VOICE (2), RECHARGE (3). Index 0
        // is the fallback tab in selectTabFromDeepLink.
        addTab(tabLayout, StoreTab.INTERNET, getString(R.string.store_tab_internet_text), ContextCompat.getDrawable(this, R.drawable.ic_tab_internet));
        addTab(tabLayout, StoreTab.VOICE, getString(R.string.store_tab_voice_text), ContextCompat.getDrawable(this, R.drawable.ic_tab_voice));
        addTab(tabLayout, StoreTab.RECHARGE, getString(R.string.store_tab_recharge_text), ContextCompat.getDrawable(this, R.drawable.ic_tab_recargas));

        // Setup Tab Listener
        tabLayout.addOnTabSelectedListener(new StoreTabListener(this));
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.store_toolbar);
        setSupportActionBar(toolbar);
    }

    private Tab findTabForDeepLink(AppLink appLink) {
        AppLinkType linkType = appLink.getType();
        //If It is TIGOID_AUTH Deeplink then consider the Type as "Redirect Type from the Applink"
        if (linkType == AppLinkType.TIGO_ID_AUTH) linkType = appLink.getRedirectType();

        Tab deepLinkTab;
        // DATA and VOICE links with or without the email-login variant lead to the same tab.
        switch (linkType) {
            case PROMO:
                deepLinkTab = findTabByType(StoreTab.PROMOS);
                break;
            case DATA:
            case DATA_PRODUCT_EMAIL_LOGIN:
                deepLinkTab = findTabByType(StoreTab.INTERNET);
                break;
            case VOICE:
            case VOICE_PRODUCT_EMAIL_LOGIN:
                deepLinkTab = findTabByType(StoreTab.VOICE);
                break;
            case RECHARGE:
                deepLinkTab = findTabByType(StoreTab.RECHARGE);
                break;
            // Depends on session state, so this case can yield null even for a valid link.
            case TIGOMONEY_PURCHASE:
                deepLinkTab = findTabForTigoMoney(appLink);
                break;
            // Any other link type has no tab, and the caller falls back to the first tab.
            default:
                deepLinkTab = null;
                Timber.e("DeepLink Tab Not Found");
                break;
        }
        return deepLinkTab;
    }

    private void selectTabFromDeepLink(AppLink appLink) {
        // Default is the first tab (PROMOS) when there is no link or it maps to no tab.
        Tab selectTab = tabLayout.getTabAt(0);

        if (appLink != null) {
            // Removes the link from getIntent() so later reads of that intent no longer see it.
            getIntent().removeExtra("APP_LINK_KEY");
            Tab deepLinkTab = findTabForDeepLink(appLink);

            if (deepLinkTab != null) {
                selectTab = deepLinkTab;
            } else {
                Timber.e("Unable to find deepLink Tab, Setting default tab ");
            }
        }

        // The AppLink is passed on even when its tab was not found, so the fallback fragment still
        // receives it, or null when there was no link.
        selectTab(selectTab, appLink);
    }

    @OnClick(R.id.store_tbar_back_icon)
    public void backPressed() {
        super.onBackPressed();
    }

    @Override
    public void setBalance(String balance) {
        TextView toolbarStoreTextView = findViewById(R.id.store_tbar_balance);
        // Fills the balance string into the store_tbar_balance_text format resource.
        toolbarStoreTextView.setText(getString(R.string.store_tbar_balance_text, balance));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_acitivy);

        // Binding and presenter creation happen before tab setup and tab selection, which need the
        // bound tab container; setupTabs must run before selectTabFromDeepLink, which reads tab 0.
        ButterKnife.bind(this);
        new StorePresenterImpl(this, AppComponent.getInstance());

        // Setup Toolbar
        setupToolbar();

        // Setup Tabs
        setupTabs();

        // Select Tab
        selectTabFromDeepLink(getIntent().getParcelableExtra("APP_LINK_KEY"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("onNewIntent is called");
        // onNewIntent does not replace getIntent(), so the removal inside selectTabFromDeepLink
        // does not touch this new intent; handleIntentDeepLink removes the extra from it itself.
        handleIntentDeepLink(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLifecycle.onActivityStart();
        // presenter is set only by setPresenter, so it must have been called before the first
        // onStart.
        presenter.onStart();

        // The balance is reloaded on every start, so returning to the screen refreshes the
        // toolbar.
        presenter.loadBalance();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void setPresenter(StorePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The StoreTab tag set here is what findTabByType and selectTab read back. The custom view
     * must be set before getCustomView, or the lookups below would have no view to search.
     */
    private void addTab(TabLayout tabLayout, StoreTab tabType, String name, Drawable drawable) {
        Tab tab = tabLayout.newTab();
        tab.setTag(tabType);
        tab.setCustomView(R.layout.store_tab_custom_view);
        tabLayout.addTab(tab);

        View customView = tab.getCustomView();
        TextView textView = customView.findViewById(R.id.store_tab_text);
        textView.setText(name);

        ImageView imageView = customView.findViewById(R.id.store_tab_icon);

        // Set Alpha
        int alpha = tabType == StoreTab.PROMOS ? 255 : inactiveIconAlpha;
        // Only PROMOS starts fully opaque, matching the first tab as the initial default; the rest
        // get inactiveIconAlpha.
        drawable.setAlpha(alpha);
        imageView.setImageDrawable(drawable);
    }

    private void handleIntentDeepLink(Intent intent) {
        // Deep Link Open - Select appropriate tab
        if (intent.hasExtra("APP_LINK_KEY")) {
            AppLink appLink = intent.getParcelableExtra("APP_LINK_KEY");
            selectTabFromDeepLink(appLink);
            intent.removeExtra("APP_LINK_KEY");
        }
    }

    /**
     * The tag cast assumes the tab was created by addTab. The chosen tab's icon is made fully
     * opaque before selection.
     */
    protected void selectTab(Tab tab, AppLink appLink) {
        StoreTab tabType = (StoreTab) tab.getTag();
        setTabIconAlpha(tab, 255);

        // Invalidate Tab
        tab.select();

        // Each selection builds a new fragment with the AppLink; INTERNET and VOICE share
        // ProductsFragment and differ only in the list type.
        switch (tabType) {
            case PROMOS:
                showFragment(PromosFragment.newInstance(appLink));
                break;
            case INTERNET:
                showFragment(ProductsFragment.newInstance(ProductsFragment.ProductListType.INTERNET, appLink));
                break;
            case VOICE:
                showFragment(ProductsFragment.newInstance(ProductsFragment.ProductListType.VOICE, appLink));
                break;
            case RECHARGE:
                showFragment(RechargeFragment.newInstance(appLink));
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(tabContainerLayout.getId(), fragment, tabFragmentTag);
        // commit is asynchronous, so the new fragment is not in place when this method returns.
        ft.commit();
    }

    /**
     * Changes the alpha of the drawable already shown in the custom view's icon and sets that same
     * drawable as the tab icon.
     */
    protected void setTabIconAlpha(Tab tab, int alpha) {
        View tabView = tab.getCustomView();
        ImageView iconImageView = tabView.findViewById(R.id.store_tab_icon);
        Drawable drawable = iconImageView.getDrawable();
        drawable.setAlpha(alpha);
        tab.setIcon(drawable);
    }

    private Tab findTabByType(StoreTab type) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            Tab tab = tabLayout.getTabAt(i);
            // Identity comparison is enough because the tags are enum constants.
            if (tab.getTag() == type) {
                return tab;
            }
        }

        // Null only when no tab carries the requested tag.
        return null;
    }

    /**
     * Returns null when there is no pending purchase or its tab name matches none of PROMOS,
     * INTERNET or VOICE. The match ignores case, so "internet" gives the INTERNET tab, while
     * "RECHARGE" gives null.
     */
    private Tab findTabForTigoMoney(AppLink appLink) {
        PendingPurchase pendingPurchase = SessionManager.getInstance().getPendingPurchase();
        if (pendingPurchase == null)
            return null;

        // Set applink properties from pending Purchase
        if (StringUtils.isEmpty(appLink.getProductId())) {
            // Fills the link's product id from the pending purchase only when the link has none.
            // The updated link then reaches the fragment through selectTab.
            appLink.setProductId(pendingPurchase.getId());
        }

        String appLinkTab = pendingPurchase.getTabName();
        if (appLinkTab.equalsIgnoreCase(StoreTab.PROMOS.name())) {
            return findTabByType(StoreTab.PROMOS);
        } else if (appLinkTab.equalsIgnoreCase(StoreTab.INTERNET.name())) {
            return findTabByType(StoreTab.INTERNET);
        } else if (appLinkTab.equalsIgnoreCase(StoreTab.VOICE.name())) {
            return findTabByType(StoreTab.VOICE);
        }
        return null;
    }
}
