/*
 * A month and year picker built from two spinners backed by DateOption arrays that include hint
 * entries. The constructor builds the options, attaches the adapters, selects the hint at position
 * 0, and then attaches a shared selection listener and a shared touch listener.
 * validateExpirationDate fails when either spinner shows a hint or the chosen month lies before
 * the current month. On failure it shows the error text and error underlines, and on success it
 * clears them. selectExpiration presets both spinners by value, and the getters return 0 when a
 * hint is selected.
 */
package com.milalor.tigo.payment.ui.components.expirationdatepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.milalor.tigo.payment.R;

import timber.log.Timber;

import java.util.Calendar;

public class ExpirationDatePicker extends RelativeLayout {

    /**
     * The adapters are built directly from these arrays, and selectExpiration uses an index into
     * each array as the spinner position.
     */
    private DateOption[] monthOptions = null;
    private DateOption[] yearOptions = null;
    private Spinner monthSpinner = null;
    private Spinner yearSpinner = null;
    private TextView headerText;
    private TextView errorText;
    private FrameLayout monthLayout;
    private FrameLayout yearLayout;


    public ExpirationDatePicker(Context context) {
        this(context, null);
    }


    public ExpirationDatePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The month is checked before the year, and a hint in either spinner makes this return true.
     * The casts assume every adapter item is a DateOption.
     */
    private boolean hasHintSelected() {

        DateOption selectedMonth = (DateOption) monthSpinner.getSelectedItem();
        if (selectedMonth.isHint()) {
            Timber.d("Month hint item selected");
            return true;
        }

        DateOption selectedYear = (DateOption) yearSpinner.getSelectedItem();
        if (selectedYear.isHint()) {
            Timber.d("Year hint item selected");
            return true;
        }

        return false;
    }


    public ExpirationDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.expiration_date_layout, this);
        monthOptions = DateOption.createMonthOptions(getContext().getString(R.string.expiration_date_month_hint));
        yearOptions = DateOption.createYearOptions(10, getContext().getString(R.string.expiration_date_year_hint));
        monthSpinner = findViewById(R.id.month_spinner);
        yearSpinner = findViewById(R.id.year_spinner);
        headerText = findViewById(R.id.expiration_header);
        errorText = findViewById(R.id.expiration_error);
        monthLayout = findViewById(R.id.month_spinner_layout);
        yearLayout = findViewById(R.id.year_spinner_layout);

        DateOptionAdapter monthAdapter = new DateOptionAdapter(context, monthOptions);
        DateOptionAdapter yearAdapter = new DateOptionAdapter(context, yearOptions);
        monthSpinner.setAdapter(monthAdapter);
        yearSpinner.setAdapter(yearAdapter);

        // select the hint items without animation before the listeners are attached
        DateSelectionListener dateSelectionListener = new DateSelectionListener(this);
        monthSpinner.setSelection(0, false);
        yearSpinner.setSelection(0, false);
        monthSpinner.setOnItemSelectedListener(dateSelectionListener);
        yearSpinner.setOnItemSelectedListener(dateSelectionListener);

        // A single touch listener instance serves both spinners.
        DatePickerTouchListener datePickerTouchListener = new DatePickerTouchListener(this);
        monthSpinner.setOnTouchListener(datePickerTouchListener);
        yearSpinner.setOnTouchListener(datePickerTouchListener);
    }

    /**
     * validateExpirationDate calls this only after ruling out hints, so the year and month are
     * real values. Only YEAR and MONTH are compared later, so the time fields left at the current
     * moment do not matter.
     */
    private Calendar getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        // avoid rolling into the next month when the current day does not exist in the selected month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, getSelectedYear());
        // Calendar months start at 0
        calendar.set(Calendar.MONTH, getSelectedMonth() - 1);
        return calendar;
    }


    /**
     * The comparison works at month level, so the current month passes. For example, in month 5 of
     * year Y, selecting 5/Y passes, 4/Y fails, and any month of year Y+1 passes.
     */
    public boolean validateExpirationDate() {
        Timber.d("validateExpirationDate() called");

        if (hasHintSelected()) {
            errorText.setVisibility(View.VISIBLE);
            monthLayout.setBackgroundResource(R.drawable.edit_text_line_error);
            yearLayout.setBackgroundResource(R.drawable.edit_text_line_error);
            return false;
        }

        Calendar selectedDate = getSelectedDate();
        Calendar currentDate = Calendar.getInstance();
        // year check
        if (selectedDate.get(Calendar.YEAR) < currentDate.get(Calendar.YEAR)) {
            errorText.setVisibility(View.VISIBLE);
            monthLayout.setBackgroundResource(R.drawable.edit_text_line_error);
            yearLayout.setBackgroundResource(R.drawable.edit_text_line_error);
            return false;
        }
        // month check
        else if (selectedDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
          && selectedDate.get(Calendar.MONTH) < currentDate.get(Calendar.MONTH)) {
            errorText.setVisibility(View.VISIBLE);
            monthLayout.setBackgroundResource(R.drawable.edit_text_line_error);
            yearLayout.setBackgroundResource(R.drawable.edit_text_line_error);
            return false;
        } else {
            errorText.setVisibility(View.GONE);
            monthLayout.setBackgroundResource(R.drawable.edit_text_line);
            yearLayout.setBackgroundResource(R.drawable.edit_text_line);
            return true;
        }
    }


    /**
     * Options are matched by getValue, never by label, and the first match wins.
     */
    public void selectExpiration(int month, int year) {
        int monthSelection = -1;
        for (int i = 0; i < monthOptions.length; i++) {
            // hint items are never matched
            if (!monthOptions[i].isHint() && month == monthOptions[i].getValue()) {
                monthSelection = i;
                break;
            }
        }
        int yearSelection = -1;
        for (int i = 0; i < yearOptions.length; i++) {
            // hint items are never matched
            if (!yearOptions[i].isHint() && year == yearOptions[i].getValue()) {
                yearSelection = i;
                break;
            }
        }

        // If either value is missing, both spinners keep their current selection instead of only
        // one being changed.
        if (monthSelection < 0 || yearSelection < 0) {
            Timber.e("Invalid Input to ExpirationDatePicker ");
            return;
        }

        monthSpinner.setSelection(monthSelection);
        yearSpinner.setSelection(yearSelection);
    }


    /**
     * Unlike getSelectedYear, this method parses the option's text instead of calling getValue, so
     * month labels must be numeric. A label of "03", for example, gives 3.
     */
    public int getSelectedMonth() {
        DateOption selectedMonth = (DateOption) monthSpinner.getSelectedItem();
        // If user selected the hint return 0
        if (selectedMonth.isHint()) {
            return 0;
        }

        return Integer.parseInt(selectedMonth.getText());
    }


    public int getSelectedYear() {
        DateOption selectedYear = (DateOption) yearSpinner.getSelectedItem();
        // If user selected the hint return 0
        if (selectedYear.isHint()) {
            return 0;
        }
        return selectedYear.getValue();
    }


    /**
     * This only sets the text. validateExpirationDate decides whether the error text is visible.
     */
    public void setErrorMessage(String errorMsg) {
        errorText.setText(errorMsg);
    }


    public void setHeaderText(String headerMsg) {
        headerText.setText(headerMsg);
    }
}
