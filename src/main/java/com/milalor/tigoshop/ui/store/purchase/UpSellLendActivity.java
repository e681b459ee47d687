/*
 * Shows a card list of products together with dismiss and recharge buttons; the analytics events
 * recorded here name it a loan offer after a failed purchase. onCreate reads the product category
 * from the intent, builds the presenter and an empty list. onStart shows the spinner and asks the
 * presenter to load products, and the result comes back through showProducts or showError. A
 * product card opens PurchaseActivity for that product. The error case shows a single placeholder
 * card that, like the recharge button, opens the recharge section of StoreActivity. Each outcome
 * records its own analytics event.
 */
package com.milalor.tigoshop.ui.store.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.base.adapter.CardAdapter;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.lvi.store.products.ProductLvi;
import com.milalor.tigoshop.ui.lvi.store.products.Product;
import com.milalor.tigoshop.ui.lvi.store.upsellLendProduct.UpSellLendFakeProductLvi;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest;
import com.milalor.tigoshop.util.Analytics;

import java.util.ArrayList;
import java.util.List;

public class UpSellLendActivity extends BaseActivity implements UpSellLendView {

    // @formatter:off
    @BindView(R.id.upsell_lend_dismiss_button) TextView dismissButton;
    @BindView(R.id.upsell_lend_loading_pbar) ProgressBar progressBar;
    @BindView(R.id.upsell_lend_recharge_now_button) TextView rechargeButton;
    @BindView(R.id.upsell_lend_list_text) TextView message;
    @BindView(R.id.upsell_lend_header_text) TextView headerText;
    // @formatter:on

    private UpSellLendPresenter presenter;
    /**
     * Created empty in setupRecycler; showProducts and showError each replace its whole item list.
     */
    private CardAdapter adapter;

    /**
     * The category goes under the same key that onCreate checks. A null category still creates the
     * key, so onCreate reads null rather than using its empty-string fallback.
     */
    public static Intent createIntent(Context context, String productCategory) {
        Intent intent = new Intent(context, UpSellLendActivity.class);
        intent.putExtra("UpSellLendProductsListProductCategory", productCategory);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upsell_lend_activity);
        ButterKnife.bind(this);
        String productCategory;
        // Without the extra, the category becomes an empty string rather than null.
        if (getIntent().hasExtra("UpSellLendProductsListProductCategory")) {
            productCategory = getIntent().getStringExtra("UpSellLendProductsListProductCategory");
        } else {
            productCategory = "";
        }

        // The result of this call is not stored. The presenter field is filled only through
        // setPresenter, and onStart dereferences it, so it must be set before the activity starts.
        new UpSellLendPresenterImpl(this, AppComponent.getInstance(), productCategory);

        setupRecycler();
    }

    private void setupRecycler() {
        RecyclerView recyclerView = findViewById(R.id.upsell_lend_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CardAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // Both buttons stay hidden until a load result arrives, so the user cannot act while the
        // list is still empty and loading.
        dismissButton.setVisibility(View.GONE);
        rechargeButton.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // start comes before loadProducts and is paired with stop in onStop, so each return to the
        // foreground shows the spinner again and triggers a fresh load.
        presenter.start();
        showProgressBar();
        presenter.loadProducts();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @OnClick(R.id.upsell_lend_dismiss_button)
    public void dismissButtonClickHandler() {
        finish();
    }

    @OnClick(R.id.upsell_lend_recharge_now_button)
    public void navigateToRechargeScreen() {
        Intent intent = new Intent(this, StoreActivity.class);
        // With CLEAR_TOP, a StoreActivity already in the task is brought forward and the
        // activities above it are cleared; the app link tells it to open recharge, and this screen
        // then closes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("APP_LINK_KEY", new AppLink(AppLinkType.RECHARGE));
        startActivity(intent);
        finish();
    }

    @Override
    public void setPresenter(UpSellLendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProducts(List<Product> productList) {

        // This is the only method that makes the recharge button visible; showError reveals only
        // the dismiss button.
        hideProgressBar();
        dismissButton.setVisibility(View.VISIBLE);
        rechargeButton.setVisibility(View.VISIBLE);
        dismissButton.setText(getString(R.string.later));
        message.setText(getString(R.string.upsell_lend_list_text));
        headerText.setText(getString(R.string.upsell_lend_header_text));
        ArrayList<ListItem> items = new ArrayList<>();

        // Each card's click lambda captures its own product, so the position argument is not
        // needed to identify it.
        for (Product product : productList) {
            ProductLvi productLvi = new ProductLvi(product);

            productLvi.setClickListener((position, item) -> openPurchase(product));
            items.add(productLvi);
        }

        // An empty productList still reveals both buttons and logs the event, but leaves the list
        // without cards.
        adapter.setItems(items);


        Analytics.trackEvent("PurchaseFailed-OfferLoan");
    }

    @Override
    public void showError() {

        hideProgressBar();
        dismissButton.setVisibility(View.VISIBLE);
        dismissButton.setText(getString(R.string.no_thanks_caps));
        message.setText(getString(R.string.upsell_lend_error_message));
        headerText.setText(getString(R.string.upsell_lend_header_error_text));
        ArrayList<ListItem> items = new ArrayList<>();

        // Instead of products, the list gets one placeholder card whose click takes the same path
        // as the recharge button.
        UpSellLendFakeProductLvi fakeProductLvi = new UpSellLendFakeProductLvi(v -> navigateToRechargeScreen());

        items.add(fakeProductLvi);

        adapter.setItems(items);

        Analytics.trackEvent("PurchaseFailed-OfferBalanceLoan");

    }

    private void openPurchase(Product product) {

        // The activity finishes before it starts PurchaseActivity, so going back from the purchase
        // screen does not return here.
        finish();
        startActivity(PurchaseActivity.newIntent(this, new PurchaseRequest(product)));
    }

    private void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }
}
