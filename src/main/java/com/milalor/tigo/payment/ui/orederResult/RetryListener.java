package com.milalor.tigo.payment.ui.orederResult;

import android.view.View;

/** Retry button of the error panel of an {@link OrderResultLayout}. */
class RetryListener implements View.OnClickListener {

    private final OrderResultLayout layout;

    RetryListener(OrderResultLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.listener.onRetry();
    }
}
