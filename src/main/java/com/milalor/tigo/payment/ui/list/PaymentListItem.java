package com.milalor.tigo.payment.ui.list;

import android.view.View;

/** One row of a {@link PaymentItemAdapter}. */
public interface PaymentListItem {

    /** The row's layout, which is also its view type. */
    int getLayout();

    /** Fills a view inflated from {@link #getLayout()}; views are reused, so every bind sets all it shows. */
    void bind(View view);
}
