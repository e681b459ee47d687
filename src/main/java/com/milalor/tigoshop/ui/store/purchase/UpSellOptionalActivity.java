/*
 * Shows a list of optional products, and every way out leads to HomeActivity. createIntent packs
 * the product ids, the category and an optional favourite plan id. onCreate refuses to continue
 * without the first two, builds the presenter and shows a spinner over an empty list. onStart
 * passes the ids to the presenter, whose answer arrives in showProducts or showListError. The next
 * view, the back key and a product tap all go through next, which adds a FAVORITES app link only
 * when a plan id was supplied.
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
import com.milalor.tigoshop.ui.home.HomeActivity;
import com.milalor.tigoshop.ui.lvi.store.products.ProductLvi;
import com.milalor.tigoshop.ui.lvi.store.products.Product;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpSellOptionalActivity extends BaseActivity implements UpSellOptionalView {

    @BindView(R.id.upsell_optional_loading_pbar) ProgressBar mProgressBar;
    @BindView(R.id.upsell_optional_header_text) TextView mHeaderText;

    private UpSellOptionalPresenter presenter;
    /**
     * Read once in onCreate and sent to the presenter again on every onStart.
     */
    private ArrayList<String> productIds;
    private CardAdapter adapter;
    private String productCategory;
    /**
     * Stays null when the intent carries no plan id, and next then adds no app link.
     */
    private String favoritePlanId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upsell_optional_activity);
        ButterKnife.bind(this);
        new UpSellOptionalPresenterImpl(this, AppComponent.getInstance());

        // If a required extra is missing, onCreate ends with a NullPointerException naming the
        // value. The presenter has already been built by then, but the list has not been set up.
        if (!getIntent().getExtras().containsKey("UpSellOptionalProductsList")) {
            throw new NullPointerException("UpSellOptionalProductIds can't be null");
        }

        if (!getIntent().getExtras().containsKey("UpSellOptionalProductsListProductCategory")) {
            throw new NullPointerException("UpSellOptionalProductCategory can't be null");
        }

        productIds = getIntent().getExtras().getStringArrayList("UpSellOptionalProductsList");
        productCategory = getIntent().getExtras().getString("UpSellOptionalProductsListProductCategory");

        // This key is present only when createIntent received a plan id that passed its emptiness
        // check.
        if (getIntent().getExtras().containsKey("FavoritePlanId")){
            favoritePlanId = getIntent().getExtras().getString("FavoritePlanId");
        }

        setupRecycler();
    }

    private void setupRecycler() {
        RecyclerView recyclerView = findViewById(R.id.upsell_optional_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CardAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // The spinner stays visible from creation until showProducts or showListError hides it.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
        // Each onStart reloads the same list of ids.
        presenter.loadProducts(productIds);

    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @OnClick(R.id.upsell_optional_next_text)
    public void next() {
        Intent intent = new Intent(this, HomeActivity.class);

        // The plan id must pass the same emptiness check used in createIntent; it then becomes the
        // value of a FAVORITES app link.
        if(!StringUtils.isEmpty(favoritePlanId)){
            AppLink favoritePlanAppLink = new AppLink(AppLinkType.FAVORITES);
            favoritePlanAppLink.setValue(favoritePlanId);

            intent.putExtra("APP_LINK_KEY", favoritePlanAppLink);
        }

        // With CLEAR_TOP, a HomeActivity already in the task is brought forward and the screens
        // above it are cleared; this activity then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        next();
    }

    @Override
    public void setPresenter(UpSellOptionalPresenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void showProducts(ArrayList<Product> productList) {
        mProgressBar.setVisibility(View.GONE);
        ArrayList<ListItem> items = new ArrayList<>();
        // One analytics map is collected per product, in list order, and all are sent in a single
        // trackUpSell call.
        List<Map<String, Object>> productDetails = new ArrayList<>();
        for (Product product : productList) {
            ProductLvi productLvi = new ProductLvi(product);

            // Tapping a product goes home, as every other way out does.
            productLvi.setClickListener((position, item) -> next());
            items.add(productLvi);
            productDetails.add(product.toAnalyticsMap());
        }
        adapter.setItems(items);

        // Both analytics calls run even when productList is empty.
        Analytics.trackEvent("optionalProductsDialog");
        Analytics.trackUpSell("UpSell", productCategory, productDetails,
            "upsellOptional", true);

    }

    @Override
    public void showListError() {
        mProgressBar.setVisibility(View.GONE);
        // The error text has no bound field, so it is looked up here each time this method runs.
        TextView errorText = findViewById(R.id.upsell_optional_list_error_text);
        errorText.setVisibility(View.VISIBLE);
    }

    public static Intent createIntent(Context context, ArrayList<String> productIds,
                                      String productCategory,
                                      String planId) {

        Intent intent = new Intent(context, UpSellOptionalActivity.class);
        intent.putStringArrayListExtra("UpSellOptionalProductsList", productIds);
        intent.putExtra("UpSellOptionalProductsListProductCategory", productCategory);

        if(!StringUtils.isEmpty(planId)){
            intent.putExtra("FavoritePlanId", planId);
        }

        return intent;
    }
}
