package com.milalor.tigoshop.ui.payment.order;

import com.milalor.tigo.payment.ui.orederResult.model.OrderResultModel;

/**
 * View of the order screen.
 */
public interface OrderPaymentView {

    /**
     * @param orderResult the order's result, or null when it could not be placed
     */
    void setOrderResult(OrderResultModel orderResult);

    void setPresenter(OrderPaymentPresenter presenter);
}
