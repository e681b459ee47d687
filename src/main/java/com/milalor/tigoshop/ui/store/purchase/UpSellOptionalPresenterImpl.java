/*
 * Loads the optional products offered after a successful purchase by asking the repository for the
 * given ids and parsing the answer. The started flag, set by start and cleared by stop, gates
 * every view call, so late answers are dropped. An empty result and a failed request both end in
 * showListError.
 */
package com.milalor.tigoshop.ui.store.purchase;

import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.ui.lvi.store.products.Product;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Optional up-sell presenter: the products with the given ids.
 */
public class UpSellOptionalPresenterImpl implements UpSellOptionalPresenter {

    private final UpSellOptionalView view;
    private final Repository repository;
    private boolean started;

    public UpSellOptionalPresenterImpl(UpSellOptionalView view, AppComponent component) {
        this.view = view;
        this.repository = component.getRepository();
        view.setPresenter(this);
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public void loadProducts(ArrayList<String> productIds) {
        repository.getProductsById(productIds, new TaskRunner.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray array) {
                ArrayList<Product> products = Product.listOf(array);
                // Parsing happens before the started check, so a stopped presenter still parses
                // but shows nothing.
                if (started && products.isEmpty()) {
                    view.showListError();
                } else if (started) {
                    view.showProducts(products);
                }
            }

            @Override
            public void onError(Exception e) {
                if (started) {
                    view.showListError();
                }
            }
        });
    }
}
