package com.milalor.tigo.payment.ui.orederResult;

import android.view.View;

/** Next button of the saved-card panel of an {@link OrderResultLayout}. */
class SavedCardNextListener implements View.OnClickListener {

    private final OrderResultLayout layout;

    SavedCardNextListener(OrderResultLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.listener.onNext();
    }
}
