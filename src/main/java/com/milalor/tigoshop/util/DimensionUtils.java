/*
 * Converts density-independent sizes to pixels using the display metrics of a given context, and
 * hides the soft keyboard for a view's window.
 */
package com.milalor.tigoshop.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes and the soft keyboard.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static float dpToPx(float dp, Context context) {
        // The value is scaled by the display density, so at density 2.0, dpToPx(8) returns 16.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
