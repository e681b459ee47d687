/*
 * Passes a click on the details layout's screenshot button to onTakeScreenshot of the layout's
 * listener, which is read on each click.
 */
package com.milalor.tigo.payment.ui.orederResult;

import android.view.View;

/** Screenshot button of an {@link OrderDetailsLayout}. */
class TakeScreenshotListener implements View.OnClickListener {

    private final OrderDetailsLayout layout;

    TakeScreenshotListener(OrderDetailsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.listener.onTakeScreenshot();
    }
}
