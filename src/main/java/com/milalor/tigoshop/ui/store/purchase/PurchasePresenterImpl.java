/*
 * Presenter behind the purchase screen, working only through the repository and the view. purchase
 * buys the product and answers showPurchaseResult, with a FAIL result on a request error.
 * requestTigoMoneyDeepLink fetches a wallet link and records a pending purchase in the session
 * before handing the link on. checkTigoMoneyPromo picks the wallet promo state to show. The
 * subscribed flag, toggled by subscribe and unsubscribe, gates the prerequisite-product callbacks.
 */
package com.milalor.tigoshop.ui.store.purchase;

import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.ui.lvi.store.products.Product;
import com.milalor.tigoshop.ui.store.purchase.model.PaymentMethodViewModel;
import com.milalor.tigoshop.ui.store.purchase.model.PendingPurchase;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseResultViewModel;
import com.milalor.tigoshop.util.SessionManager;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchase presenter: buys from the balance through the repository, asks it for the Tigo Money
 * state and wallet link, and loads prerequisite products.
 */
public class PurchasePresenterImpl implements PurchasePresenter {

    private final PurchaseView view;
    private final Repository repository;
    /**
     * True between subscribe and unsubscribe; only the prerequisite-product answers check it.
     */
    private boolean subscribed;
    /**
     * Set before the wallet request goes out, so a second call returns early even while the first
     * is running or after it failed.
     */
    private boolean promoChecked;

    public PurchasePresenterImpl(PurchaseView view, Repository repository) {
        this.view = view;
        this.repository = repository;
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
    public void loadPreRequisiteProducts(List<String> productIds) {
        repository.getProductsById(productIds, new TaskRunner.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray array) {
                ArrayList<Product> products = Product.listOf(array);
                if (subscribed) {
                    view.showPreRequisiteProducts(products);
                }
            }

            @Override
            public void onError(Exception e) {
                if (subscribed) {
                    view.showPreRequisiteProductsError();
                }
            }
        });
    }

    @Override
    public void checkTigoMoneyPromo(PurchaseRequest request) {
        if (promoChecked) return;
        promoChecked = true;
        repository.getTigoMoney(new TaskRunner.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject tigoMoney) {
                JSONObject pending = tigoMoney.optJSONObject("pending");
                // A pending transaction for this same product wins. For example, pending productId
                // "P1" with request product "P1" gives TRANSACTION_PENDING whatever promoStatus
                // says. Otherwise promoStatus is read by enum name, defaulting to "NONE" when the
                // key is absent.
                TigoMoneyPromoStatus status = pending != null
                        && pending.optString("productId").equals(request.getProductId())
                        ? TigoMoneyPromoStatus.TRANSACTION_PENDING
                        : TigoMoneyPromoStatus.valueOf(tigoMoney.optString("promoStatus", "NONE"));
                // NONE leaves the view untouched.
                if (status != TigoMoneyPromoStatus.NONE) {
                    view.showTigoMoneyPromo(status);
                }
            }

            // A failed lookup shows no promo, and promoChecked keeps it from being asked again.
            @Override
            public void onError(Exception e) {
            }
        });
    }

    @Override
    public PaymentMethodViewModel getPaymentMethod(String key, String price) {
        // The key is matched against the constant's name, so only "TIGO_MONEY" picks the wallet.
        // Any other key, null included, falls to the core balance with no subtitle.
        if (PaymentMethodViewModel.Type.TIGO_MONEY.name().equals(key)) {
            return new PaymentMethodViewModel(PaymentMethodViewModel.Type.TIGO_MONEY, "Tigo Money", price,
                    "Se paga desde tu billetera Tigo Money");
        }
        return new PaymentMethodViewModel(PaymentMethodViewModel.Type.CORE_BALANCE, "Saldo", price, null);
    }

    @Override
    public void requestTigoMoneyDeepLink(PurchaseRequest request) {
        repository.getTigoMoneyLink(request.getProductId(), new TaskRunner.Callback<String>() {
            @Override
            public void onSuccess(String link) {
                // An empty link records nothing, yet the view is still called, and its contract
                // reads an empty link as a failure.
                if (!link.isEmpty()) {
                    // The session singleton keeps the product id, with the product type's enum
                    // name as the tab name.
                    SessionManager.getInstance().setPendingPurchase(
                            new PendingPurchase(request.getProductId(), request.getProductType().name()));
                }
                view.onTigoMoneyDeepLinkReceived(link, "No pudimos abrir Tigo Money");
            }

            @Override
            public void onError(Exception e) {
                // A request error reaches the view as an empty link with the same message.
                view.onTigoMoneyDeepLinkReceived("", "No pudimos abrir Tigo Money");
            }
        });
    }

    @Override
    public void purchase(PurchaseRequest request) {
        repository.purchase(request.getProductId(), new TaskRunner.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                // The status is read by enum name from the answer's "status" field, and the
                // request travels with the result.
                PurchaseResultViewModel result = new PurchaseResultViewModel(
                        PurchaseResultViewModel.Status.valueOf(answer.optString("status")),
                        answer.optString("message"), request);
                // optBoolean gives false when the field is missing or not a boolean.
                result.setLendAvailable(answer.optBoolean("lendAvailable"));
                view.showPurchaseResult(result);
            }

            @Override
            public void onError(Exception e) {
                // Any request error becomes a FAIL result carrying the request, so the view gets a
                // result either way.
                view.showPurchaseResult(new PurchaseResultViewModel(PurchaseResultViewModel.Status.FAIL,
                        "No pudimos completar la compra", request));
            }
        });
    }
}
