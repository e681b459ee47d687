/*
 * Loads the lend products shown after a failed purchase with one repository request, whose array
 * is parsed into products. The started flag, set by start and cleared by stop, gates the view, so
 * answers after stop are dropped. An empty list counts as an error, just like a failed request.
 */
package com.milalor.tigoshop.ui.store.purchase;

import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.ui.lvi.store.products.Product;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONArray;

import java.util.List;

/**
 * Lend offer presenter: the backend's lend products.
 */
public class UpSellLendPresenterImpl implements UpSellLendPresenter {

    private final UpSellLendView view;
    private final Repository repository;
    private boolean started;

    /** The category of the failed purchase; the backend offers the same lends for any. */
    public UpSellLendPresenterImpl(UpSellLendView view, AppComponent component, String productCategory) {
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
    public void loadProducts() {
        repository.getLendProducts(new TaskRunner.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray array) {
                List<Product> products = Product.listOf(array);
                // An empty parsed list shows the error rather than an empty offer. When stopped,
                // neither branch runs, though the array was already parsed.
                if (started && products.isEmpty()) {
                    view.showError();
                } else if (started) {
                    view.showProducts(products);
                }
            }

            @Override
            public void onError(Exception e) {
                // A request error and an empty list end in the same showError.
                if (started) {
                    view.showError();
                }
            }
        });
    }
}
