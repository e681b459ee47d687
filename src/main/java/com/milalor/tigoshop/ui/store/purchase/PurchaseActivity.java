/*
 * Shows a purchase confirmation for the PurchaseRequest carried in the launching intent, in one of
 * two modes chosen once in onCreate. When prerequisite products are enabled and present, the
 * screen is a centered list of those products; otherwise it is a bottom-anchored sheet with the
 * product, its payment method, and accept and cancel actions. A PurchasePresenterImpl built in
 * onCreate becomes the presenter. onStart subscribes it and asks it to load prerequisites or check
 * the wallet promo, and onStop unsubscribes it. The presenter answers through the PurchaseView
 * callbacks. While a request runs, showProgress hides the content under a dialog, and the
 * callbacks dismiss that dialog before leaving or showing an error.
 */
package com.milalor.tigoshop.ui.store.purchase;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.base.adapter.CardAdapter;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.lvi.store.products.ProductLvi;
import com.milalor.tigoshop.ui.lvi.store.products.Product;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.ui.store.products.model.ProductResource;
import com.milalor.tigoshop.ui.store.purchase.model.PaymentMethodViewModel;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseResultViewModel;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseType;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest;
import com.milalor.tigoshop.util.AnalyticsHelper;
import com.milalor.tigoshop.util.DialogUtils;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.PurchaseEvents;
import com.milalor.tigoshop.util.SessionInfo;
import com.milalor.tigoshop.util.ViewAnimations;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseActivity extends BaseActivity implements PurchaseView {
    private PurchasePresenter presenter;
    /**
     * The request read from the intent. setupPaymentMethod stores the resolved payment method on
     * it, and purchase() later reads that method's type.
     */
    private PurchaseRequest purchaseViewModel;
    /**
     * Root of whichever layout was set, so it is null until a setup method runs. showProgress
     * hides it, and a failed deep link request shows it again.
     */
    private ViewGroup contentLayout;
    /**
     * Latest dialog created by showProgress; each call replaces the reference.
     */
    private Dialog progressDialog;
    /**
     * Starts collapsed and flips on every tap of the "more" text.
     */
    private boolean detailsExpanded = false;
    /**
     * Created only in the prerequisites mode, so it is null on the purchase sheet.
     */
    private CardAdapter preRequisitesAdapter;
    /**
     * Fixed in onCreate. It selects the layout there and selects what onStart asks of the
     * presenter.
     */
    private boolean showPreRequisites = false;
    /**
     * Created with the activity, so it posts to the thread that built it. It delays the
     * StoreActivity launches that follow a back press.
     */
    private final Handler mHandler = new Handler();

    @BindView(R.id.purchase_icon)
    ImageView mIconImage;
    @BindView(R.id.purchase_name)
    TextView mNameText;
    @BindView(R.id.purchase_validity)
    TextView mValidityText;
    @BindView(R.id.purchase_details_description)
    TextView mDetailsDescriptionText;
    @BindView(R.id.purchase_payment_methods_layout)
    LinearLayout mPaymentMethodsLayout;
    @BindView(R.id.purchase_details_resources_layout)
    LinearLayout mDetailsResourcesLayout;
    @BindView(R.id.purchase_content_scroll_layout)
    ScrollView mContentScrollLayout;
    @BindView(R.id.purchase_details_more_text)
    TextView mDetailsMoreText;
    @BindView(R.id.accept_button)
    TextView mAcceptButton;
    @BindView(R.id.purchase_tigo_money_promo_layout_vs)
    ViewStub mTigoMoneyPromoLayoutVs;

    /**
     * Stores the request under "PurchaseViewModel", the exact key onCreate requires.
     */
    public static Intent newIntent(Context context, PurchaseRequest purchaseViewModel) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra("PurchaseViewModel", purchaseViewModel);
        return intent;
    }

    @Override
    public void setPresenter(PurchasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter registers itself with this view through setPresenter
        new PurchasePresenterImpl(this, Repository.getInstance());

        // The request is mandatory: without the extra the activity fails at once instead of
        // running with a null request.
        if (getIntent().getExtras().containsKey("PurchaseViewModel")) {
            purchaseViewModel = getIntent().getExtras().getParcelable("PurchaseViewModel");
        } else {
            throw new NullPointerException("PurchaseViewModel can't be null");
        }
        // Decided before any content view is set, because the two modes use different layouts,
        // window gravity and theme.
        showPreRequisites = hasPreRequisiteProducts();
        if (showPreRequisites) {
            setupPreRequisitesView();
        } else {
            setupPurchaseView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is subscribed before any load is requested. The promo check runs only on
        // the purchase sheet, and only when its flag is on.
        presenter.subscribe();
        if (showPreRequisites) {
            presenter.loadPreRequisiteProducts(purchaseViewModel.getPreRequisiteProducts());
        } else if (FeatureFlags.isTigoMoneyPromoEnabled()) {
            presenter.checkTigoMoneyPromo(purchaseViewModel);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unsubscribe();
    }

    /**
     * Adds one inflated row per resource item to the details layout. The "more" toggle is made
     * visible only when the flag is on and at least one item exists; otherwise its visibility
     * stays as the layout defines it.
     */
    private void setupDetailsResources() {
        if (FeatureFlags.isPurchaseResourceDetailsEnabled() && !purchaseViewModel.getResourceItems().isEmpty()) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (ProductResource product : purchaseViewModel.getResourceItems()) {
                LinearLayout resourceLayout = (LinearLayout) inflater.inflate(R.layout.purchase_details_resource_item, null);
                ((TextView) resourceLayout.findViewById(R.id.resource_description)).setText(product.getDescription());
                mDetailsResourcesLayout.addView(resourceLayout);
            }
            mDetailsMoreText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the presenter to turn the request's payment key and price into a
     * PaymentMethodViewModel. It stores the result on the request before drawing its row, because
     * purchase() depends on that stored method.
     */
    private void setupPaymentMethod() {
        PaymentMethodViewModel paymentMethod = presenter.getPaymentMethod(purchaseViewModel.getPaymentMethodKey(), purchaseViewModel.getPrice());
        purchaseViewModel.setPaymentMethod(paymentMethod);
        addPaymentMethodView(paymentMethod);
    }

    /**
     * Closes this screen first. After 500 ms it posts a StoreActivity launch whose app link has
     * type TIGOMONEY_PURCHASE.
     */
    private void openTigoMoneyPurchases() {
        onBackPressed();
        mHandler.postDelayed(() -> {
            Intent returnIntent = new Intent(PurchaseActivity.this, StoreActivity.class);
            returnIntent.putExtra("APP_LINK_KEY", new AppLink(AppLinkType.TIGOMONEY_PURCHASE));
            startActivity(returnIntent);
        }, 500);
    }

    /**
     * Greys out and disables accept. The promo states in which the purchase cannot go ahead call
     * this.
     */
    private void disableAcceptButton() {
        mAcceptButton.setBackground(getResources().getDrawable(R.drawable.button_moderate_grey));
        mAcceptButton.setTextColor(Color.WHITE);
        mAcceptButton.setEnabled(false);
    }

    /**
     * requestWindowFeature must run before setContentView, or the platform rejects it. The window
     * is full width, wraps its content, and sits at the bottom. ButterKnife binds after the layout
     * is set, so the annotated fields and click handlers exist only in this mode.
     */
    private void setupPurchaseView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.purchase_activity);
        ButterKnife.bind(this);

        contentLayout = findViewById(R.id.purchase_layout);
        loadIcon();
        mNameText.setText(purchaseViewModel.getName());
        mValidityText.setText(purchaseViewModel.getValidity());
        mDetailsDescriptionText.setText(purchaseViewModel.getDescription());
        setupDetailsResources();
        setupPaymentMethod();
        setupAcceptButton();
        trackPurchaseScreen();
    }

    /**
     * The window is centered, and the theme is applied before the layout inflates so the layout
     * picks it up. ButterKnife is not bound here, so the annotated fields stay null. The spinner
     * stays visible until showPreRequisiteProducts or showPreRequisiteProductsError hides it.
     */
    private void setupPreRequisitesView() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        setTheme(R.style.PreRequisitesDialogActivity);
        setContentView(R.layout.upsell_prerequisite_products_layout);

        contentLayout = findViewById(R.id.product_prerequisite_layout);

        RecyclerView recyclerView = findViewById(R.id.product_prerequisite_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        preRequisitesAdapter = new CardAdapter(new ArrayList<>());
        recyclerView.setAdapter(preRequisitesAdapter);

        findViewById(R.id.product_prerequisite_loading_progressBar).setVisibility(View.VISIBLE);
        // Declining the prerequisites just closes the screen, without starting the purchase.
        findViewById(R.id.no_thanks_button).setOnClickListener((view) -> finish());
    }

    /**
     * True only when the flag is on and the list is non-null and non-empty. For example, an empty
     * list gives false and leads to the purchase sheet.
     */
    private boolean hasPreRequisiteProducts() {
        return FeatureFlags.isPreRequisiteProductsEnabled() && purchaseViewModel.getPreRequisiteProducts() != null
                && !purchaseViewModel.getPreRequisiteProducts().isEmpty();
    }

    /**
     * Same back-then-delayed-launch pattern as openTigoMoneyPurchases, using a RECHARGE app link.
     */
    private void openRecharge() {
        onBackPressed();
        mHandler.postDelayed(() -> {
            Intent returnIntent = new Intent(PurchaseActivity.this, StoreActivity.class);
            returnIntent.putExtra("APP_LINK_KEY", new AppLink(AppLinkType.RECHARGE));
            startActivity(returnIntent);
        }, 500);
    }

    /**
     * Used by the promo button and by the retry in the error dialog. The presenter's answer
     * arrives in onTigoMoneyDeepLinkReceived, which dismisses the progress.
     */
    private void openTigoMoneyWallet() {
        showProgress();
        presenter.requestTigoMoneyDeepLink(purchaseViewModel);
    }

    private void setupAcceptButton() {
        TextView acceptButton = findViewById(R.id.accept_button);
        acceptButton.setText(purchaseViewModel.getAcceptText());
        // LEND products get white text on a pink button. Every other type gets dark blue text on
        // light blue.
        if (purchaseViewModel.getType() == PurchaseType.LEND) {
            acceptButton.setTextColor(ContextCompat.getColor(this, R.color.white));
            acceptButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_light_pink));
        } else {
            acceptButton.setTextColor(ContextCompat.getColor(this, R.color.tigo_blue_darker));
            acceptButton.setBackground(ContextCompat.getDrawable(this, R.drawable.button_light_blue));
        }
    }

    private void loadIcon() {
        // A non-empty URL loads remotely, with ic_promo as both placeholder and error image. A
        // null or empty URL falls back to the request's drawable resource id.
        if (!TextUtils.isEmpty(purchaseViewModel.getIconUrl())) {
            RequestCreator requestCreator = Picasso.with(this).load(purchaseViewModel.getIconUrl());
            requestCreator.placeholder(ContextCompat.getDrawable(this, R.drawable.ic_promo));
            requestCreator.error(ContextCompat.getDrawable(this, R.drawable.ic_promo));
            requestCreator.into(mIconImage);
        } else {
            mIconImage.setImageDrawable(ContextCompat.getDrawable(this, purchaseViewModel.getIconRes()));
        }
    }

    private void showProgress() {
        if (contentLayout != null) {
            // The content is hidden rather than removed, so the empty-deep-link path can simply
            // make it visible again.
            contentLayout.setVisibility(View.INVISIBLE);
        }
        // Uses an empty title; only the processing message is shown.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.purchase_processing_dialog_text));
    }

    private void hideProgress() {
        // Does nothing when no dialog was created or it is no longer showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reports the screen view with the request's category, name, price, list name and the current
     * session.
     */
    private void trackPurchaseScreen() {
        AnalyticsHelper.trackPurchaseScreenView(purchaseViewModel.getCategoryName(), purchaseViewModel.getCategoryId(),
                purchaseViewModel.getName(), purchaseViewModel.getPriceValue(), purchaseViewModel.getPrice(),
                SessionInfo.get(), 0, purchaseViewModel.getListName());
    }

    private void setupTigoMoneyPromo(PurchasePresenter.TigoMoneyPromoStatus status) {
        // A ViewStub inflates only once and then leaves its parent, so this may run only once per
        // screen. A second call would throw IllegalStateException.
        LinearLayout promoLayout = (LinearLayout) mTigoMoneyPromoLayoutVs.inflate();
        TextView promoTitle = promoLayout.findViewById(R.id.promo_title);
        TextView rechargeButton = promoLayout.findViewById(R.id.recharge_button);
        TextView openTigoMoneyButton = promoLayout.findViewById(R.id.open_tigo_money_button);
        RelativeLayout promoButtonLayout = promoLayout.findViewById(R.id.promo_action_button_layout);

        switch (status) {
            case PROMO_WITHOUT_TIGO_MONEY:
                // Only LEND products replace the title; other types keep the layout's title.
                // Recharge stays available and the wallet button is removed.
                if (purchaseViewModel.getType() == PurchaseType.LEND) {
                    promoTitle.setText(getString(R.string.purchase_with_tigo_money_promo_title_for_lend_product));
                }
                rechargeButton.setOnClickListener((onClick) -> openRecharge());

                openTigoMoneyButton.setVisibility(View.GONE);
                break;
            case PROMO_WITH_TIGO_MONEY:
                // The user already has a wallet, so both recharge and opening the wallet are
                // offered.
                rechargeButton.setOnClickListener((onClick) -> openRecharge());
                openTigoMoneyButton.setOnClickListener((onClick) -> openTigoMoneyWallet());
                break;
            case ACCOUNT_UNSUPPORTED:
                // The purchase is blocked and the whole action area is hidden, leaving only the
                // explanation.
                disableAcceptButton();
                promoTitle.setText(getString(R.string.account_not_supported_with_tigo_money_payment));
                promoButtonLayout.setVisibility(View.GONE);
                break;
            case TRANSACTION_PENDING:
                // The purchase is blocked while a transaction is pending. The wallet button is
                // relabelled to check the purchase state, and it opens the store's purchases link
                // instead of the wallet.
                disableAcceptButton();
                promoTitle.setText(getString(R.string.purchase_with_tigo_money_transaction_pending));

                rechargeButton.setVisibility(View.GONE);
                openTigoMoneyButton.setText(getString(R.string.check_mfs_purchase_state));
                openTigoMoneyButton.setOnClickListener((onClick) -> openTigoMoneyPurchases());
                break;
            default:
                // Any other status leaves the inflated promo exactly as the layout defines it.
                break;
        }
    }

    @Override
    public void showTigoMoneyPromo(PurchasePresenter.TigoMoneyPromoStatus status) {
        setupTigoMoneyPromo(status);
    }

    /**
     * Builds one payment row. The price is rosy pink for LEND and black otherwise. The subtitle is
     * shown only when non-empty, so both null and "" hide it.
     */
    private void addPaymentMethodView(PaymentMethodViewModel paymentMethod) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout paymentMethodsLayout = (LinearLayout) layoutInflater.inflate(R.layout.purchase_payment_method_item, null);
        ((TextView) paymentMethodsLayout.findViewById(R.id.payment_method_title)).setText(paymentMethod.getTitle());
        TextView price = paymentMethodsLayout.findViewById(R.id.payment_method_price);
        price.setText(paymentMethod.getPrice());
        price.setTextColor(ContextCompat.getColor(this,
                purchaseViewModel.getType() == PurchaseType.LEND ? R.color.rosy_pink : R.color.black));
        TextView subtitle = paymentMethodsLayout.findViewById(R.id.payment_method_subtitle);
        if (!TextUtils.isEmpty(paymentMethod.getSubtitle())) {
            subtitle.setText(paymentMethod.getSubtitle());
            subtitle.setVisibility(View.VISIBLE);
        } else {
            subtitle.setVisibility(View.GONE);
        }

        mPaymentMethodsLayout.addView(paymentMethodsLayout);
    }

    @Override
    public void showPurchaseResult(PurchaseResultViewModel result) {
        // Only SUCCESS and FAIL emit purchase events; any other status goes straight to the result
        // screen.
        if (result.getStatus() == PurchaseResultViewModel.Status.SUCCESS) {
            PurchaseEvents.onPurchaseSuccess(purchaseViewModel);
        } else if (result.getStatus() == PurchaseResultViewModel.Status.FAIL) {
            PurchaseEvents.onPurchaseFailure(purchaseViewModel);
        }
        hideProgress();
        // This screen finishes before the result screen starts, so going back from the result does
        // not return to the confirmation.
        finish();
        startActivity(PurchaseResultActivity.newIntent(this, result));
    }

    @Override
    public void onTigoMoneyDeepLinkReceived(String deepLink, String message) {
        hideProgress();
        // An empty link means the request failed. The content shows again, so dismissing the
        // alert leaves the screen usable. "Try again" calls openTigoMoneyWallet, which shows
        // progress and asks the presenter again.
        if (TextUtils.isEmpty(deepLink)) {
            contentLayout.setVisibility(View.VISIBLE);
            DialogUtils.showDialog(this, getString(R.string.normal_network_error), message,
                    getString(R.string.try_again), getResources().getColor(R.color.light_blue), null,
                    getResources().getColor(R.color.rosy_pink), R.drawable.ic_alert_red, true,
                    () -> openTigoMoneyWallet());
        } else {
            // A non-empty link is tracked and then opened outside the app. This screen is finished
            // so it is not shown again afterwards.
            AnalyticsHelper.trackTigoMoneyWalletOpened();
            onLeavingApp();
            openDeepLink(Uri.parse(deepLink));
            finish();
        }
    }

    @Override
    public void showPreRequisiteProducts(ArrayList<Product> products) {
        // A null or empty list is shown as the error state, which also keeps the last-item access
        // below in range.
        if (products == null || products.isEmpty()) {
            showPreRequisiteProductsError();
            return;
        }
        findViewById(R.id.product_prerequisite_loading_progressBar).setVisibility(View.GONE);
        ArrayList<ListItem> list = new ArrayList<>();
        List<Map<String, Object>> productForAnalytics = new ArrayList<>();
        for (Product product : products) {
            ProductLvi lvi = new ProductLvi(product);
            // Tapping any prerequisite only closes this screen.
            lvi.setClickListener((position, item) -> finish());
            list.add(lvi);
            productForAnalytics.add(product.toAnalyticsMap());
        }
        ((ProductLvi) list.get(list.size() - 1)).hideDivider();
        preRequisitesAdapter.setItems(list);
        AnalyticsHelper.trackScreen("preRequisiteProductsDialog");
        // The analytics maps were collected in the same order as the rows.
        AnalyticsHelper.trackProductList("UpSell", purchaseViewModel.getCategoryId(), productForAnalytics,
                "preRequisite", true);
    }

    @Override
    public void showPreRequisiteProductsError() {
        // Replaces the spinner with the error text. The null and empty list cases from the
        // presenter land here too.
        findViewById(R.id.product_prerequisite_loading_progressBar).setVisibility(View.GONE);
        findViewById(R.id.product_prerequisite_error_text).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch with a negative y lies above the top of this window's content and closes the
        // screen. For example, y = -12 finishes, while y = 0 is dispatched normally.
        if (ev.getY() < 0) {
            finish();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.purchase_details_more_text)
    public void expandCollapseDetailsResources() {
        // The flag flips before the branch, so the first tap expands. Analytics are reported only
        // on expansion.
        detailsExpanded = !detailsExpanded;
        if (detailsExpanded) {
            mDetailsMoreText.setText(getString(R.string.hide_text));
            ViewAnimations.expand(mDetailsResourcesLayout);
            AnalyticsHelper.trackPurchaseDetailsExpanded(purchaseViewModel.getCategoryName(),
                    purchaseViewModel.getCategoryId(), purchaseViewModel.getName(), purchaseViewModel.getPriceValue(),
                    purchaseViewModel.getPrice(), SessionInfo.get(), 0, purchaseViewModel.getListName());
        } else {
            mDetailsMoreText.setText(getString(R.string.more_text));
            ViewAnimations.collapse(mDetailsResourcesLayout);
        }
    }

    @OnClick(R.id.accept_button)
    public void purchase() {
        // The confirmation is tracked before any request starts.
        AnalyticsHelper.trackPurchaseConfirm(purchaseViewModel.getProductId(), purchaseViewModel.getName(),
                purchaseViewModel.getPrice(), SessionInfo.get(), purchaseViewModel.getChannel(),
                purchaseViewModel.getOrigin());
        // Progress is shown for both branches. It is dismissed in showPurchaseResult or
        // onTigoMoneyDeepLinkReceived.
        showProgress();
        //Check if wallet can be used for this purchase and if it's necessary to open the wallet
        boolean openWallet = purchaseViewModel.getPaymentMethod().getType() == PaymentMethodViewModel.Type.TIGO_MONEY
                && !FeatureFlags.isTigoMoneyInAppPurchaseEnabled();
        // The wallet is opened only for Tigo Money when in-app purchase is disabled, its link asked
        // under the progress shown above. Otherwise the presenter performs the purchase directly.
        if (openWallet) {
            presenter.requestTigoMoneyDeepLink(purchaseViewModel);
        } else {
            presenter.purchase(purchaseViewModel);
        }
    }

    @OnClick(R.id.cancel_button)
    public void cancelPurchase() {
        // The cancellation is tracked with the same fields as the confirmation, and then the
        // screen goes back.
        AnalyticsHelper.trackPurchaseCancel(purchaseViewModel.getProductId(), purchaseViewModel.getName(),
                purchaseViewModel.getPrice(), SessionInfo.get(), purchaseViewModel.getChannel(),
                purchaseViewModel.getOrigin());
        onBackPressed();
    }
}
