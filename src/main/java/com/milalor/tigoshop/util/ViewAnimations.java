/*
 * Shows a view by growing its layout height from zero to its measured content height, and hides it
 * by shrinking it to zero. Both directions run for 300 ms through one shared animator routine.
 */
package com.milalor.tigoshop.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animated showing and hiding of a panel by its height.
 */
public final class ViewAnimations {

    private static final long DURATION = 300;

    private ViewAnimations() {
    }

    public static void expand(View view) {
        // The view is measured at the parent's current exact width with unbounded height, so the
        // target is the full content height even while the view is hidden.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int target = view.getMeasuredHeight();
        // The height is zeroed before the view becomes visible, so it first appears collapsed.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, target, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void collapse(View view) {
        animateHeight(view, view.getHeight(), 0, 0);
    }

    private static void animateHeight(View view, int from, int to, int endHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            int height = (int) animation.getAnimatedValue();
            // On the final frame the height becomes endHeight. That is WRAP_CONTENT after an
            // expand, so the view still follows later content changes, and 0 after a collapse.
            view.getLayoutParams().height = animation.getAnimatedFraction() < 1 ? height : endHeight;
            if (animation.getAnimatedFraction() == 1 && to == 0) {
                view.setVisibility(View.GONE);
            }
            view.requestLayout();
        });
        animator.start();
    }
}
