/*
 * Plays a circular reveal on one view, growing from its centre out to its corners.
 */
package com.milalor.tigoshop.ui.store.purchase;

import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Circular reveal of a screen's root view from its centre.
 */
public class RevealAnimation {

    private final View root;

    public RevealAnimation(View root) {
        this.root = root;
    }

    public void start() {
        // Posting defers the work until after layout, so width and height are measured. A detached
        // view is skipped because the animator cannot start on it.
        root.post(() -> {
            if (root.isAttachedToWindow()) {
                int x = root.getWidth() / 2;
                int y = root.getHeight() / 2;
                // A 1080×1920 view gives centre (540, 960) and radius hypot ≈ 1101, the corner
                // distance.
                ViewAnimationUtils.createCircularReveal(root, x, y, 0, (float) Math.hypot(x, y)).start();
            }
        });
    }
}
