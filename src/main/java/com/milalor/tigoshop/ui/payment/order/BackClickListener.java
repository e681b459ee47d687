package com.milalor.tigoshop.ui.payment.order;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The order details' toolbar back icon, debounced as ButterKnife's generated listeners are.
 */
public class BackClickListener extends DebouncingOnClickListener {

    private final OrderPaymentDetailsActivity target;

    public BackClickListener(OrderPaymentDetailsActivity_ViewBinding binding, OrderPaymentDetailsActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onToolBarBackPressed();
    }
}
