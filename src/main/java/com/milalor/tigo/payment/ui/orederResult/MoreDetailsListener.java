package com.milalor.tigo.payment.ui.orederResult;

import android.view.View;

/** "More details" link of the new-card panel of an {@link OrderResultLayout}. */
class MoreDetailsListener implements View.OnClickListener {

    private final OrderResultLayout layout;

    MoreDetailsListener(OrderResultLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.listener.onMoreDetails();
    }
}
