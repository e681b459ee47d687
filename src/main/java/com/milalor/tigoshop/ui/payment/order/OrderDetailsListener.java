/*
 * Maps the order details layout's two buttons to the activity: next acts as the back button, and a
 * screenshot request is handed to the activity's storage-permission check.
 */
package com.milalor.tigoshop.ui.payment.order;

import com.milalor.tigo.payment.ui.orederResult.OrderDetailsLayout;

/**
 * The order details' buttons: screenshot, and next back to the result.
 */
public class OrderDetailsListener implements OrderDetailsLayout.OrderDetailsListener {

    private final OrderPaymentDetailsActivity activity;

    public OrderDetailsListener(OrderPaymentDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext() {
        activity.onBackPressed();
    }

    @Override
    public void onTakeScreenshot() {
        activity.checkStoragePermission();
    }
}
