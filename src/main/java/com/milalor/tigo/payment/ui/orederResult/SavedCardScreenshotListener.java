package com.milalor.tigo.payment.ui.orederResult;

import android.view.View;

/** Screenshot button of the saved-card panel of an {@link OrderResultLayout}. */
class SavedCardScreenshotListener implements View.OnClickListener {

    private final OrderResultLayout layout;

    SavedCardScreenshotListener(OrderResultLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.listener.onTakeScreenshot();
    }
}
