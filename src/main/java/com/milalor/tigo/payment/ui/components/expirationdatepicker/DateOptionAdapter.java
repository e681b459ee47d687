/*
 * Lists DateOption items in a spinner through the platform's simple spinner layouts, where each
 * option shows its toString text.
 */
package com.milalor.tigo.payment.ui.components.expirationdatepicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** Spinner adapter of {@link DateOption}s; the hint item shows in grey. */
class DateOptionAdapter extends ArrayAdapter<DateOption> {

    DateOptionAdapter(Context context, DateOption[] options) {
        super(context, android.R.layout.simple_spinner_item, options);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The colour is set on every call because a recycled view keeps its last colour; only the
        // closed spinner is tinted, since the drop-down rows come from getDropDownView, which is
        // not overridden.
        view.setTextColor(getItem(position).isHint() ? Color.GRAY : Color.BLACK);
        return view;
    }
}
