package com.milalor.tigoshop.ui.payment.order;

import com.milalor.tigoshop.base.model.payment.PaymentModel;

/**
 * Places a card order; answers with setOrderResult.
 */
public interface OrderPaymentPresenter {

    void start();

    void stop();

    void placeOrder(PaymentModel paymentModel);
}
