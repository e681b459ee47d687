package com.milalor.tigoshop.ui.payment.editor;

import com.milalor.tigoshop.ui.lvi.store.recharge.TopUpWithCreditCardLvi;

/**
 * Returns the edited amount and number from the top-up editor.
 */
public class TopUpListener implements TopUpWithCreditCardLvi.TopUpListener {

    private final PaymentEditorActivity activity;

    public TopUpListener(PaymentEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhoneNumberSubmitted(String phoneNumber) {
        activity.finishWithResult();
    }

    /**
     * The editor's row always has its amounts (state 1), so there is nothing to retry.
     */
    @Override
    public void onRetry() {
    }
}
