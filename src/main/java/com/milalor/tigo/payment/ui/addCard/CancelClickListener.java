/*
 * Forwards a tap on the cancel button to its AddCardView's callback, which must already be set by
 * then.
 */
package com.milalor.tigo.payment.ui.addCard;

import android.view.View;

/** Cancel button of an {@link AddCardView}. */
class CancelClickListener implements View.OnClickListener {

    private final AddCardView view;

    CancelClickListener(AddCardView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.callback.onCancelled();
    }
}
