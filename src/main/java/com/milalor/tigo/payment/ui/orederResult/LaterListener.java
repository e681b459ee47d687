package com.milalor.tigo.payment.ui.orederResult;

import android.view.View;

/** "Later" button of the new-card panel of an {@link OrderResultLayout}. */
class LaterListener implements View.OnClickListener {

    private final OrderResultLayout layout;

    LaterListener(OrderResultLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.listener.onLater();
    }
}
