/*
 * Passes each change of the search field to SelectContactActivity.filterContacts.
 */
package com.milalor.tigoshop.ui.contacts;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the picker's list as the search text changes.
 */
public class SearchTextWatcher implements TextWatcher {

    private final SelectContactActivity activity;

    public SearchTextWatcher(SelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only this callback acts, after the edit is applied, so the activity gets the whole current
     * query; clearing the field passes "".
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.filterContacts(s.toString());
    }
}
