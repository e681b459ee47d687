/*
 * Connects SelectContactActivity's view fields and click methods to a layout. The constructor
 * looks up each required view in source by ID, casts it and assigns it to the activity. It also
 * installs debounced listeners that call selectNewNumber and onToolBarBackPressed. unbind reverses
 * this by nulling the fields and removing both listeners, and it may be called only once.
 */
package com.milalor.tigoshop.ui.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class SelectContactActivity_ViewBinding implements Unbinder {
    private SelectContactActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View newNumberLayoutView;

    private View backIconView;

    public SelectContactActivity_ViewBinding(final SelectContactActivity target, View source) {
        this.target = target;

        View view;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.select_contact_swipe_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'searchEditText'", EditText.class);
        target.contactsRecyclerView = Utils.findRequiredViewAsType(source, R.id.contacts_recyclerView, "field 'contactsRecyclerView'", RecyclerView.class);
        target.noSearchMatchLayout = Utils.findRequiredViewAsType(source, R.id.no_search_match_layout, "field 'noSearchMatchLayout'", LinearLayout.class);
        // This view is both a field and a click target, so it is first looked up as a plain View,
        // then cast for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.new_number_layout, "field 'newNumberLayout' and method 'selectNewNumber'");
        target.newNumberLayout = Utils.castView(view, R.id.new_number_layout, "field 'newNumberLayout'", RelativeLayout.class);
        newNumberLayoutView = view;
        // DebouncingOnClickListener drops clicks that follow too quickly after one already
        // handled, so a double tap does not run selectNewNumber twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectNewNumber();
            }
        });
        target.newNumberText = Utils.findRequiredViewAsType(source, R.id.new_number_text, "field 'newNumberText'", TextView.class);
        target.selectNumberPlusText = Utils.findRequiredViewAsType(source, R.id.select_number_plus_text, "field 'selectNumberPlusText'", TextView.class);
        // The back icon has no field, only the click method.
        view = Utils.findRequiredView(source, R.id.tbar_back_icon, "method 'onToolBarBackPressed'");
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToolBarBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        SelectContactActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of touching views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.searchEditText = null;
        target.contactsRecyclerView = null;
        target.noSearchMatchLayout = null;
        target.newNumberLayout = null;
        target.newNumberText = null;
        target.selectNumberPlusText = null;

        newNumberLayoutView.setOnClickListener(null);
        newNumberLayoutView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
    }
}
