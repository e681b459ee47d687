/*
 * Holds the texts a purchase result screen needs, copied once from a PurchaseRequest when one is
 * given, plus a lend flag that is set afterwards. As a Parcelable it crosses between screens as a
 * flat run of strings, one string list and one int, all written and read in the same fixed order.
 */
package com.milalor.tigoshop.ui.store.purchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.milalor.tigoshop.py.R;

import java.util.ArrayList;

/**
 * Outcome of a purchase as the result screen shows it, with what may follow it (up-sells, lend
 * offer, favourite plan).
 */
public class PurchaseResultViewModel implements Parcelable {

    public enum Status {
        SUCCESS,
        FAIL
    }

    private Status status;
    private String statusText;
    /**
     * Text fields start empty so that a result built without a request shows blanks; imageUrl,
     * productId and favoriteId stay null in that case.
     */
    private String name = "";
    private String validity = "";
    private String details = "";
    private String paymentText = "";
    private String imageUrl;
    /**
     * Starts as an empty list so a request-less result still has a list and the parcel reader can
     * fill it in place.
     */
    private ArrayList<String> upSellProducts = new ArrayList<>();
    private String productId;
    private String favoriteId;
    private boolean lendAvailable;

    /**
     * The request may be null (a pending purchase whose product is not in the list): then only
     * the status and message are shown.
     */
    public PurchaseResultViewModel(Status status, String message, PurchaseRequest request) {
        this.status = status;
        this.statusText = message;
        if (request != null) {
            name = request.getName();
            validity = request.getValidity();
            details = request.getDescription();
            // With a chosen method the text joins its title and the price, e.g. title "Tarjeta"
            // and price "10.000" give "Tarjeta 10.000"; without one it is the price alone.
            paymentText = request.getPaymentMethod() != null
                    ? request.getPaymentMethod().getTitle() + " " + request.getPrice() : request.getPrice();
            imageUrl = request.getIconUrl();
            // A new list is built from the request's up-sells, so later changes to the list the
            // request returned do not reach this result.
            upSellProducts = new ArrayList<>(request.getUpSellProducts());
            productId = request.getProductId();
            favoriteId = request.getPlanId();
        }
    }

    public Status getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getName() {
        return name;
    }

    public String getValidity() {
        return validity;
    }

    public String getDetails() {
        return details;
    }

    public String getPaymentText() {
        return paymentText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageRes() {
        return R.drawable.ic_promo;
    }

    public ArrayList<String> getUpSellProducts() {
        return upSellProducts;
    }

    public String getProductId() {
        return productId;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public boolean isLendAvailable() {
        return lendAvailable;
    }

    public void setLendAvailable(boolean lendAvailable) {
        this.lendAvailable = lendAvailable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The status travels as its enum name and is turned back into a constant with
        // Status.valueOf.
        dest.writeString(status.name());
        dest.writeString(statusText);
        dest.writeString(name);
        dest.writeString(validity);
        dest.writeString(details);
        dest.writeString(paymentText);
        dest.writeString(imageUrl);
        dest.writeStringList(upSellProducts);
        dest.writeString(productId);
        dest.writeString(favoriteId);
        // The boolean goes out as 1 or 0 and is read back as true only for 1.
        dest.writeInt(lendAvailable ? 1 : 0);
    }

    public static final Creator<PurchaseResultViewModel> CREATOR = new Creator<PurchaseResultViewModel>() {
        @Override
        public PurchaseResultViewModel createFromParcel(Parcel in) {
            // The first two strings are the status and the message, matching the write order. The
            // null request leaves the other fields at their defaults until the lines below
            // overwrite them.
            PurchaseResultViewModel result = new PurchaseResultViewModel(Status.valueOf(in.readString()),
                    in.readString(), null);
            result.name = in.readString();
            result.validity = in.readString();
            result.details = in.readString();
            result.paymentText = in.readString();
            result.imageUrl = in.readString();
            // Fills the existing empty list in place, which is why the field is initialised where
            // it is declared.
            in.readStringList(result.upSellProducts);
            result.productId = in.readString();
            result.favoriteId = in.readString();
            result.lendAvailable = in.readInt() == 1;
            return result;
        }

        @Override
        public PurchaseResultViewModel[] newArray(int size) {
            return new PurchaseResultViewModel[size];
        }
    };
}
