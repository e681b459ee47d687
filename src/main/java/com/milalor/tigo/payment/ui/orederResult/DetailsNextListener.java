/*
 * Passes a click on the details layout's Next button to onNext of that layout's listener, which is
 * read on each click.
 */
package com.milalor.tigo.payment.ui.orederResult;

import android.view.View;

/** Next button of an {@link OrderDetailsLayout}. */
class DetailsNextListener implements View.OnClickListener {

    private final OrderDetailsLayout layout;

    DetailsNextListener(OrderDetailsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.listener.onNext();
    }
}
