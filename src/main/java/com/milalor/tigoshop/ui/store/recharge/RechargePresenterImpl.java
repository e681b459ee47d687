/*
 * Fetches the three parts of the recharge tab from the repository and hands each to the view:
 * top-up amounts as a TopUpModel, lend products as rows with their analytics maps, and saved cards
 * as a list. The subscribed flag, switched by subscribe and unsubscribe, gates the amount and
 * product answers. The phone number check runs at once on the calling thread and makes no
 * repository call.
 */
package com.milalor.tigoshop.ui.store.recharge;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.data.model.api.TopUpAmount;
import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.ui.lvi.store.products.Product;
import com.milalor.tigoshop.ui.lvi.store.products.ProductLvi;
import com.milalor.tigoshop.ui.lvi.store.recharge.TopUpModel;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Recharge presenter: lend products from the store catalogue; top-up amounts and saved cards
 * from the card payment calls of the repository.
 */
public class RechargePresenterImpl implements RechargePresenter {

    private final RechargeView view;
    private final Repository repository;
    private boolean subscribed;

    public RechargePresenterImpl(RechargeView view, AppComponent component) {
        this.view = view;
        this.repository = component.getRepository();
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        subscribed = true;
    }

    @Override
    public void unsubscribe() {
        subscribed = false;
    }

    @Override
    public void loadTopUpOptions() {
        repository.getTopUpAmounts(new TaskRunner.Callback<List<TopUpAmount>>() {
            @Override
            public void onSuccess(List<TopUpAmount> amounts) {
                if (subscribed) {
                    // The amounts reach the view only inside the state 1 model; the error path
                    // below sends state 2 with no amounts.
                    view.onMethodSelected(new TopUpModel(1, amounts));
                }
            }

            @Override
            public void onError(Exception e) {
                if (subscribed) {
                    view.onMethodSelected(new TopUpModel(2));
                }
            }
        });
    }

    @Override
    public void loadBalanceProducts() {
        repository.getLendProducts(new TaskRunner.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray array) {
                // Rows and tracking maps are built in step, one map per product at the same index,
                // so the view can pair them.
                ArrayList<ListItem> items = new ArrayList<>();
                List<Map<String, Object>> tracking = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Product product = new Product(array.optJSONObject(i));
                    items.add(new ProductLvi(product));
                    tracking.add(product.toAnalyticsMap());
                }
                // Parsing runs even while unsubscribed; only the delivery to the view is gated.
                if (subscribed) {
                    view.onBalanceProductsLoaded(items, tracking);
                }
            }

            @Override
            public void onError(Exception e) {
                if (subscribed) {
                    // The flag is true only for IOException failures, which lets the view tell
                    // network errors apart from other errors.
                    view.showLoadError(e instanceof IOException);
                }
            }
        });
    }

    @Override
    public void loadSavedCards() {
        repository.getSavedCards(new TaskRunner.Callback<List<CreditCard>>() {
            @Override
            public void onSuccess(List<CreditCard> cards) {
                // Unlike the other two loads, saved cards and their errors reach the view whether
                // or not the presenter is subscribed.
                view.onCardsLoaded(cards);
            }

            @Override
            public void onError(Exception e) {
                view.onCardsError();
            }
        });
    }

    @Override
    public void submitPhoneNumber(String phoneNumber) {
        // Non-digits are stripped before counting, so "0981 123-456" keeps 10 digits and passes,
        // while "123-45" keeps 5 and fails; null also fails. Only the check's outcome reaches the
        // view, never the number itself.
        if (phoneNumber != null && phoneNumber.replaceAll("\\D", "").length() >= 8) {
            view.onSavedCardsRequested();
        } else {
            view.showMessage("Ingresá un número de teléfono válido");
        }
    }
}
