package com.milalor.tigoshop.ui.payment.order;

import android.content.Intent;

import com.milalor.tigo.payment.ui.orederResult.OrderResultLayout;

/**
 * The result panel's buttons: add card and next/later after a payment, retry and next after a
 * declined one, screenshot and more details.
 */
public class OrderResultListener implements OrderResultLayout.OrderResultListener {

    private final OrderPaymentActivity activity;

    public OrderResultListener(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the order screen anew with the same payment, so the order is sent again.
     */
    @Override
    public void onRetry() {
        activity.startActivity(new Intent(activity.getIntent()));
        activity.finish();
    }

    @Override
    public void onNext() {
        if (activity.orderResult.getStatus() == 0) {
            activity.returnToAppLink();
        } else {
            activity.navigateToRechargeScreen();
        }
    }

    /**
     * Keeps the new card and continues to the profile (or the e-mail log-in) where cards are kept.
     */
    @Override
    public void onAddCard() {
        activity.finishPayment();
    }

    @Override
    public void onTakeScreenshot() {
        activity.requestScreenshotPermission();
    }

    @Override
    public void onLater() {
        activity.returnToAppLink();
    }

    @Override
    public void onMoreDetails() {
        activity.startActivity(OrderPaymentDetailsActivity.createIntent(activity, activity.orderResult));
    }
}
