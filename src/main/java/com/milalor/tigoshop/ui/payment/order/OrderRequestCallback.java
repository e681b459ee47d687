package com.milalor.tigoshop.ui.payment.order;

import android.content.Context;

import com.milalor.tigoshop.base.model.payment.CardDetailsModel;
import com.milalor.tigoshop.util.TaskRunner;

/**
 * Takes the security code of a new card (a saved card needs none) and has the screen send the order.
 */
public class OrderRequestCallback extends TaskRunner.Task<String> {

    private final OrderPaymentActivity activity;

    public OrderRequestCallback(Context context, OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public String call() {
        CardDetailsModel details = activity.paymentModel.getCardDetails();
        return details == null ? null : details.getSecureCode();
    }

    @Override
    public void onSuccess(String cardSecurityCode) {
        activity.submitPayment(cardSecurityCode);
    }

    @Override
    public void onError(Exception error) {
        activity.setOrderResult(null);
    }
}
