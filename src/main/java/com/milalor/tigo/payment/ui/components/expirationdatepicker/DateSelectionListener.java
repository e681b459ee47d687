package com.milalor.tigo.payment.ui.components.expirationdatepicker;

import android.view.View;
import android.widget.AdapterView;

/** Checks the date again once both month and year are picked, which clears or shows the error. */
class DateSelectionListener implements AdapterView.OnItemSelectedListener {

    private final ExpirationDatePicker picker;

    DateSelectionListener(ExpirationDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // a hint reads as 0
        if (picker.getSelectedMonth() > 0 && picker.getSelectedYear() > 0) {
            picker.validateExpirationDate();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
