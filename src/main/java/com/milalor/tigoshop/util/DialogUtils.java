package com.milalor.tigoshop.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Alerts, confirmations and snackbars that the screens show.
 */
public final class DialogUtils {

    /** Called when the user takes the dialog's main button. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    /** The error snackbar each screen shows, so that the screen can clear it. */
    private static final Map<Activity, Snackbar> SNACKBARS = new WeakHashMap<>();

    private DialogUtils() {
    }

    private static AlertDialog.Builder builder(Context context, CharSequence title, CharSequence message,
            String button, OnConfirmListener listener, boolean cancelable) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button, (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                });
    }

    /** A message with one button. */
    public static AlertDialog showAlert(Context context, String message, String button, OnConfirmListener listener,
            boolean cancelable) {
        return builder(context, null, message, button, listener, cancelable).show();
    }

    /**
     * An alert with a title, a main button in its colour, an optional second button, and an icon
     * in the accent colour.
     */
    public static AlertDialog showDialog(Context context, String title, String message, String button,
            int buttonColor, String secondButton, int accentColor, int iconRes, boolean cancelable,
            OnConfirmListener listener) {
        AlertDialog dialog = builder(context, title, message, button, listener, cancelable)
                .setNegativeButton(secondButton, null).setIcon(iconRes).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(buttonColor);
        TextView titleView = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        if (titleView != null) {
            titleView.setTextColor(accentColor);
        }
        return dialog;
    }

    /**
     * A question with a confirm button in its colour and a cancel button. {@code item} is the
     * thing the question is about (may be null); its text is shown under the message.
     */
    public static AlertDialog showConfirmationDialog(Context context, String title, CharSequence message,
            String confirm, int confirmColor, String cancel, boolean cancelable, Object item,
            OnConfirmListener listener) {
        CharSequence text = item == null ? message : message + "\n\n" + item;
        AlertDialog dialog = builder(context, title, text, confirm, listener, cancelable)
                .setNegativeButton(cancel, null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(confirmColor);
        return dialog;
    }

    /** A snackbar on {@code anchor}; duration as Snackbar's (-1 short, 0 long), colours as resources. */
    public static Snackbar showSnackbar(Activity activity, View anchor, int textRes, int duration, int backgroundColor,
            int textColor) {
        Snackbar snackbar = Snackbar.make(anchor, textRes, duration);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, backgroundColor));
        snackbar.setTextColor(ContextCompat.getColor(activity, textColor));
        snackbar.show();
        SNACKBARS.put(activity, snackbar);
        return snackbar;
    }

    /** Hides the snackbar that {@link #showSnackbar} showed on the activity, if any. */
    public static void dismissSnackbar(Activity activity) {
        Snackbar snackbar = SNACKBARS.remove(activity);
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /** A snackbar message on {@code anchor}. */
    public static Snackbar showMessage(View anchor, int textRes, int duration) {
        Snackbar snackbar = Snackbar.make(anchor, textRes, duration);
        snackbar.show();
        return snackbar;
    }
}
