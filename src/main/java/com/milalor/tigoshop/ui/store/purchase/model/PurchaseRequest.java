/*
 * Wraps one store product for the purchase screens and derives from it what they show or send:
 * names, price texts, type, origin, a list type chosen by category, and a two-entry payment list.
 * A promo is reduced to its product at construction, so both paths share the same getters. The
 * payment method the user picks is held beside the product and travels with it through a Parcel,
 * the product as its string form and the method as a Parcelable, written and read in the same
 * order.
 */
package com.milalor.tigoshop.ui.store.purchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.lvi.store.products.Product;
import com.milalor.tigoshop.ui.lvi.store.promos.Promo;
import com.milalor.tigoshop.ui.store.products.ProductsFragment;
import com.milalor.tigoshop.ui.store.products.model.ProductResource;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the purchase screens buy: one product or promo and the payment method chosen for it.
 */
public class PurchaseRequest implements Parcelable {

    /**
     * The product that every getter reads. It is fixed at construction, so only the payment fields
     * can change afterwards.
     */
    private final Product product;
    private PaymentMethodViewModel paymentMethod;
    private PaymentViewModel selectedPaymentViewModel;

    public PurchaseRequest(Product product) {
        this.product = product;
    }

    /**
     * A promo is bought as its product, and nothing of the promo beyond that product is kept.
     */
    public PurchaseRequest(Promo promo) {
        this(promo.getProduct());
    }

    public boolean canPayWithCard() {
        return product.isCardPayment();
    }

    public boolean isWithCard() {
        return canPayWithCard();
    }

    public List<String> getPreRequisiteProducts() {
        return product.getPreRequisites();
    }

    /**
     * Each resource name becomes one entry sharing the promo icon, so an empty resource list gives
     * an empty list.
     */
    public List<ProductResource> getResourceItems() {
        List<ProductResource> list = new ArrayList<>();
        for (String resource : product.getResources()) {
            list.add(new ProductResource(resource, R.drawable.ic_promo));
        }
        return list;
    }

    public String getPaymentMethodKey() {
        // Only TIGO_MONEY products map to the "TIGO_MONEY" key; every other type, lend included,
        // maps to "CORE_BALANCE".
        return product.getType() == Product.ProductType.TIGO_MONEY ? "TIGO_MONEY" : "CORE_BALANCE";
    }

    public void setPaymentMethod(PaymentMethodViewModel paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public PaymentMethodViewModel getPaymentMethod() {
        return paymentMethod;
    }

    public String getProductId() {
        return product.getId();
    }

    public String getName() {
        return product.getName();
    }

    public String getProductName() {
        return getName();
    }

    public String getValidity() {
        return product.getExpiration();
    }

    public String getDescription() {
        return product.getDescription();
    }

    public String getAcceptText() {
        // The button text is built from the product's price text, e.g. a price text "5.000" gives
        // "COMPRAR POR 5.000".
        return "COMPRAR POR " + getPrice();
    }

    public PurchaseType getType() {
        // Only LEND products count as a lend; every other product type, Tigo Money included, is a
        // PACKAGE.
        return product.getType() == Product.ProductType.LEND ? PurchaseType.LEND : PurchaseType.PACKAGE;
    }

    public String getIconUrl() {
        return product.getImageUrl();
    }

    public String getImageUrl() {
        return getIconUrl();
    }

    public int getIconRes() {
        return R.drawable.ic_promo;
    }

    public String getCategoryName() {
        return product.getCategory();
    }

    public String getCategoryId() {
        return product.getCategory();
    }

    public String getProductCategory() {
        return product.getCategory();
    }

    public double getPriceValue() {
        return product.getAmount();
    }

    public String getPrice() {
        return product.getPrice();
    }

    public String getFormattedPrice() {
        return getPrice();
    }

    public String getListName() {
        return product.getCategory();
    }

    public String getChannel() {
        return "APP";
    }

    public String getOrigin() {
        // A product that carries a banner id is tracked as coming from a banner; one without it is
        // tracked as coming from the store.
        return product.getBannerId() != null ? "banner" : "store";
    }

    public List<String> getUpSellProducts() {
        return product.getUpSells();
    }

    public ProductsFragment.ProductListType getProductType() {
        String category = product.getCategory();
        // Only the VOICE and SMS categories pick the voice list; any other category, null
        // included, picks the internet list.
        return "VOICE".equals(category) || "SMS".equals(category)
                ? ProductsFragment.ProductListType.VOICE : ProductsFragment.ProductListType.INTERNET;
    }

    /**
     * The card and the core balance, each at the product's price.
     */
    public List<PaymentViewModel> getPaymentMethodsList() {
        // Both entries carry the same amount and price text, so they differ only by method type
        // and label, with the card entry first.
        List<PaymentViewModel> list = new ArrayList<>();
        list.add(new PaymentViewModel(PaymentViewModel.PaymentMethodType.CARD_PAYMENT, getPriceValue(), getPrice(), "Tarjeta"));
        list.add(new PaymentViewModel(PaymentViewModel.PaymentMethodType.CORE_BALANCE, getPriceValue(), getPrice(), "Saldo"));
        return list;
    }

    public void setSelectedPaymentViewModel(PaymentViewModel selectedPaymentViewModel) {
        this.selectedPaymentViewModel = selectedPaymentViewModel;
    }

    public String getPlanId() {
        return product.getPlanId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these two writes is the order in which createFromParcel reads them back.
        dest.writeString(product.toString());
        dest.writeParcelable(paymentMethod, flags);
    }

    public static final Creator<PurchaseRequest> CREATOR = new Creator<PurchaseRequest>() {
        @Override
        public PurchaseRequest createFromParcel(Parcel in) {
            try {
                // The product is rebuilt by parsing the written string as a JSON object. A string
                // that does not parse makes the read fail with an IllegalStateException that wraps
                // the JSONException.
                PurchaseRequest request = new PurchaseRequest(new Product(new JSONObject(in.readString())));
                // Only the payment method is restored here; selectedPaymentViewModel starts out
                // null in the rebuilt request.
                request.paymentMethod = in.readParcelable(PaymentMethodViewModel.class.getClassLoader());
                return request;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public PurchaseRequest[] newArray(int size) {
            return new PurchaseRequest[size];
        }
    };
}
