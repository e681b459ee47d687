package com.milalor.tigoshop.ui.payment.order;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the progress has faded out, shows the order's result in place of it.
 */
public class ProgressFadeListener extends AnimatorListenerAdapter {

    private final OrderPaymentActivity activity;

    public ProgressFadeListener(OrderPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.hideProgress();
        if (activity.orderResult != null) {
            activity.showOrderResult(true);
        }
    }
}
