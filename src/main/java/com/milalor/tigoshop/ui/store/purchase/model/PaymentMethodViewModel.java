/*
 * Parcelable description of a payment method: its type, title, price text and an optional
 * subtitle, so it can travel in an Intent or Bundle. writeToParcel and CREATOR must keep the same
 * field order, or the fields come back shifted.
 */
package com.milalor.tigoshop.ui.store.purchase.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The way a purchase is paid: its title, the price shown beside it and an optional subtitle.
 */
public class PaymentMethodViewModel implements Parcelable {

    public enum Type {
        TIGO_MONEY,
        CORE_BALANCE
    }

    private final Type type;
    private final String title;
    private final String price;
    private final String subtitle;

    public PaymentMethodViewModel(Type type, String title, String price, String subtitle) {
        this.type = type;
        this.title = title;
        this.price = price;
        this.subtitle = subtitle;
    }

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public int describeContents() {
        // Zero, since the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type is stored by enum name and restored with valueOf, so it must be non-null here.
        // A null subtitle is fine, since writeString accepts null.
        dest.writeString(type.name());
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(subtitle);
    }

    public static final Creator<PaymentMethodViewModel> CREATOR = new Creator<PaymentMethodViewModel>() {
        @Override
        public PaymentMethodViewModel createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads run in the written order: type,
            // title, price, subtitle.
            return new PaymentMethodViewModel(Type.valueOf(in.readString()), in.readString(), in.readString(),
                    in.readString());
        }

        @Override
        public PaymentMethodViewModel[] newArray(int size) {
            return new PaymentMethodViewModel[size];
        }
    };
}
