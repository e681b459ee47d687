package com.milalor.tigoshop.util;

import android.view.animation.AnimationUtils;

/**
 * Drives the animation of a {@link JuvoProgressBar}: redraws it every frame until its end time.
 */
public class ProgressTicker implements Runnable {

    private static final long FRAME = 16;

    private final JuvoProgressBar bar;

    public ProgressTicker(JuvoProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.invalidate();
        if (AnimationUtils.currentAnimationTimeMillis() < bar.endTime) {
            bar.postDelayed(this, FRAME);
        } else {
            bar.running = false;
        }
    }
}
