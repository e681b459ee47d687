package com.milalor.tigo.payment.ui.components.expirationdatepicker;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A touch on a spinner hides the keyboard and takes the focus from the field being typed in, so
 * that field is checked. Returns false, so the spinner still opens.
 */
class DatePickerTouchListener implements View.OnTouchListener {

    private final ExpirationDatePicker picker;

    DatePickerTouchListener(ExpirationDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View focused = picker.getRootView().findFocus();
        if (focused != null) {
            InputMethodManager keyboard =
                    (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            focused.clearFocus();
        }
        return false;
    }
}
