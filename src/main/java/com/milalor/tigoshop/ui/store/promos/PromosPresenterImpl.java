/*
 * Loads the promos tab through the repository in two chained requests: the store banners first,
 * filtered by StoreBanners.visible, then the promo list, turned into one PromoLvi row per array
 * entry in backend order. The started flag, set by start and cleared by stop, gates every view
 * call, so answers that arrive after stop are dropped. loadPromos is meant to run between start
 * and stop.
 */
package com.milalor.tigoshop.ui.store.promos;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.ui.lvi.store.promos.Promo;
import com.milalor.tigoshop.ui.lvi.store.promos.PromoLvi;
import com.milalor.tigoshop.ui.store.StoreBanners;
import com.milalor.tigoshop.ui.store.promos.model.PromosResponse;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONArray;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Promos presenter: the store banners, then one row per promo of the backend.
 */
public class PromosPresenterImpl implements PromosPresenter {

    private final PromosView view;
    private final Repository repository;
    private boolean started;

    public PromosPresenterImpl(PromosView view, AppComponent component) {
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
    public void loadPromos() {
        repository.getStoreBanners(new TaskRunner.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray banners) {
                // When a banner answer arrives while stopped, the list request is skipped too and
                // the chain ends here.
                if (started) {
                    view.setBanners(StoreBanners.visible(banners));
                    loadList();
                }
            }

            @Override
            public void onError(Exception e) {
                // A banner failure leaves the banners unset but still requests the list, so promos
                // can show anyway.
                loadList();
            }
        });
    }

    private void loadList() {
        repository.getPromos(new TaskRunner.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray array) {
                ArrayList<ListItem> items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    items.add(new PromoLvi(new Promo(array.optJSONObject(i))));
                }
                if (started) {
                    view.showPromos(new PromosResponse(items));
                }
            }

            @Override
            public void onError(Exception e) {
                if (started) {
                    // An IOException maps to true, a network error; any other exception type maps
                    // to false.
                    view.showError(e instanceof IOException);
                }
            }
        });
    }
}
