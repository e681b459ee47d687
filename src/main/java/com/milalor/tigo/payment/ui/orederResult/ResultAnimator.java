package com.milalor.tigo.payment.ui.orederResult;

import android.view.View;

/** Entrance of an order result: the root fades in while rising into place. */
class ResultAnimator {

    private final View root;

    ResultAnimator(View root) {
        this.root = root;
    }

    void start() {
        root.setAlpha(0.0f);
        root.setTranslationY(root.getResources().getDisplayMetrics().density * 24);
        root.animate().alpha(1.0f).translationY(0.0f).setDuration(400);
    }
}
