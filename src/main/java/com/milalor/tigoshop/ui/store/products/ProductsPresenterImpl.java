/*
 * Builds a product tab's list in three steps. Banners are fetched first, then the products for the
 * tab's categories, grouped per category in the tracking id's order, and last the pending Tigo
 * Money purchase, which shows a status banner when it matches a loaded product. Each answer is
 * passed on only while the screen is started, except for the status check, which always answers.
 * findPurchaseRequest searches the list handed in through setProducts, not the list built here, so
 * the pending banner depends on the view having set it.
 */
package com.milalor.tigoshop.ui.store.products;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.data.remote.model.MfsPurchaseStatus;
import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.ui.lvi.store.StoreGroupHeaderLvi;
import com.milalor.tigoshop.ui.lvi.store.products.Product;
import com.milalor.tigoshop.ui.lvi.store.products.ProductLvi;
import com.milalor.tigoshop.ui.lvi.store.products.ProductResourceLvi;
import com.milalor.tigoshop.ui.store.StoreBanners;
import com.milalor.tigoshop.ui.store.products.model.ProductResource;
import com.milalor.tigoshop.ui.store.products.model.ProductsResult;
import com.milalor.tigoshop.ui.store.purchase.model.MfsStatusBanner;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Products presenter: the tab's categories come from its list type's tracking id
 * ("DATA+COMBO", "VOICE+SMS"...); products are grouped under a header per category, each with
 * its resources in rows under it.
 */
public class ProductsPresenterImpl implements ProductsPresenter {

    private final ProductsView view;
    private final Repository repository;
    private final List<String> categories;
    /**
     * Starts empty, so findPurchaseRequest returns null until setProducts is called.
     */
    private ArrayList<ListItem> products = new ArrayList<>();
    /**
     * Set when a pending purchase is found by loadPendingPurchase or by checkTigoMoneyStatus; null
     * before that.
     */
    private String pendingProductId;
    private boolean started;

    public ProductsPresenterImpl(ProductsView view, AppComponent component, ProductsFragment.ProductListType listType) {
        this.view = view;
        this.repository = component.getRepository();
        // Example: a tracking id of DATA+COMBO gives the categories DATA then COMBO. The plus sign
        // is escaped because split takes a regular expression.
        this.categories = Arrays.asList(listType.trackingListId.split("\\+"));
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
        repository.getStoreBanners(new TaskRunner.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray banners) {
                if (started) {
                    // When the screen is not started, neither the banners nor the product list
                    // load, so a later loadProducts call is needed.
                    view.setHomeBanners(StoreBanners.visible(banners));
                    loadList();
                }
            }

            @Override
            public void onError(Exception e) {
                // A banner failure still loads the list; loadList checks started itself.
                loadList();
            }
        });
    }

    private void loadList() {
        repository.getProducts(categories, new TaskRunner.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray array) {
                if (!started) return;
                ArrayList<ListItem> items = new ArrayList<>();
                List<Map<String, Object>> tracking = new ArrayList<>();
                for (String category : categories) {
                    boolean header = false;
                    // The whole array is scanned once per category, so products keep their array
                    // order within a category and products outside every category are left out.
                    // Example: categories DATA, COMBO and products [combo A, data B, data C] give
                    // the internet header, B, C, then the combos header, A, with each product
                    // followed by its resource rows.
                    for (int i = 0; i < array.length(); i++) {
                        Product product = new Product(array.optJSONObject(i));
                        if (product.getCategory().equals(category)) {
                            // The header is added only before a category's first match, so a
                            // category with no products gets no header.
                            if (!header) {
                                items.add(new StoreGroupHeaderLvi(headerTitle(category)));
                                header = true;
                            }
                            items.add(new ProductLvi(product));
                            for (ProductResource resource : new PurchaseRequest(product).getResourceItems()) {
                                items.add(new ProductResourceLvi(resource));
                            }
                            // One analytics map per listed product, in the same order as the
                            // product rows.
                            tracking.add(product.toAnalyticsMap());
                        }
                    }
                }
                view.showProducts(new ProductsResult(items, tracking));
                // Requested only after the list is shown, so the pending product can be matched
                // against the loaded products.
                loadPendingPurchase();
            }

            @Override
            public void onError(Exception e) {
                if (started) {
                    view.showLoadError(e instanceof IOException);
                }
            }
        });
    }

    private void loadPendingPurchase() {
        repository.getTigoMoney(new TaskRunner.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject tigoMoney) {
                JSONObject pending = tigoMoney.optJSONObject("pending");
                // A pending purchase whose product isn't found is ignored, and pendingProductId
                // keeps its earlier value.
                if (started && pending != null && findPurchaseRequest(pending.optString("productId")) != null) {
                    pendingProductId = pending.optString("productId");
                    view.showCheckStatusBanner(new MfsStatusBanner(pending.optString("transactionId"),
                            pendingProductId, findPurchaseRequest(pendingProductId).getName(),
                            pending.optString("message")));
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Any category other than DATA, COMBO and VOICE, such as SMS, gets the messages title.
     */
    private static String headerTitle(String category) {
        switch (category) {
            case "DATA":
                return "Paquetes de internet";
            case "COMBO":
                return "Combos";
            case "VOICE":
                return "Minutos";
            default:
                return "Mensajes";
        }
    }

    @Override
    public void setProducts(ArrayList<ListItem> products) {
        this.products = products;
    }

    @Override
    public PurchaseRequest findPurchaseRequest(String productId) {
        for (ListItem item : products) {
            // The first product with a matching id wins, and a new request is built on every call.
            if (item instanceof ProductLvi && ((ProductLvi) item).getProduct().getId().equals(productId)) {
                return new PurchaseRequest(((ProductLvi) item).getProduct());
            }
        }
        return null;
    }

    @Override
    public String getPendingProductId() {
        return pendingProductId;
    }

    @Override
    public void checkTigoMoneyStatus(String pendingMessage) {
        repository.getTigoMoney(new TaskRunner.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject tigoMoney) {
                JSONObject pending = tigoMoney.optJSONObject("pending");
                // There is no started check here, so the view always gets an answer. The status is
                // null both when nothing is pending and when the request fails, and the caller's
                // message comes back unchanged.
                if (pending == null) {
                    view.onPurchaseStatus(null, pendingMessage);
                } else {
                    // Records the pending purchase's product even when it is not among the loaded
                    // products, unlike loadPendingPurchase.
                    pendingProductId = pending.optString("productId");
                    view.onPurchaseStatus(new MfsPurchaseStatus(pending.optString("status"),
                            pending.optString("message")), pendingMessage);
                }
            }

            @Override
            public void onError(Exception e) {
                view.onPurchaseStatus(null, pendingMessage);
            }
        });
    }
}
