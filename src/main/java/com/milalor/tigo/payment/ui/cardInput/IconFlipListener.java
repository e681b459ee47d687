package com.milalor.tigo.payment.ui.cardInput;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** At the 90° point of a card icon flip, swaps in the new image and turns the icon back to face-on. */
class IconFlipListener extends AnimatorListenerAdapter {

    private final ImageView imageView;
    private final Drawable newImage;

    IconFlipListener(CardNumberLayout layout, ImageView imageView, Drawable newImage) {
        this.imageView = imageView;
        this.newImage = newImage;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        imageView.setImageDrawable(newImage);
        imageView.setRotationY(-90.0f);
        // no listener on the second half, so this one doesn't run again
        imageView.animate().setDuration(100).rotationY(0.0f).setListener(null);
    }
}
