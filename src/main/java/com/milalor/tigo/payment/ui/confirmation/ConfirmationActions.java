/*
 * Routes clicks from the confirmation's two buttons to the view's listener; any view other than
 * the cancel button counts as recharge.
 */
package com.milalor.tigo.payment.ui.confirmation;

import android.view.View;

import com.milalor.tigo.payment.R;

/** The button row of a {@link PaymentConfirmationView}: cancel, or recharge (confirm). */
class ConfirmationActions implements View.OnClickListener {

    private final PaymentConfirmationView view;

    ConfirmationActions(PaymentConfirmationView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // One instance can serve both buttons because it tells them apart by id.
        if (v.getId() == R.id.payment_cancel_button) {
            view.listener.onCancel();
        } else {
            view.listener.onRecharge();
        }
    }
}
