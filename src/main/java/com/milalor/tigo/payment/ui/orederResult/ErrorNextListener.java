package com.milalor.tigo.payment.ui.orederResult;

import android.view.View;

/** Next button of the error panel of an {@link OrderResultLayout}. */
class ErrorNextListener implements View.OnClickListener {

    private final OrderResultLayout layout;

    ErrorNextListener(OrderResultLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.listener.onNext();
    }
}
