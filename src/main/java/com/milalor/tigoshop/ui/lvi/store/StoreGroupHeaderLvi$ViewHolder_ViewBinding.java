/*
 * Connects a StoreGroupHeaderLvi.ViewHolder to its inflated row. The constructor finds the header
 * TextView by id and stores it in the holder, and unbind clears it; a second unbind throws.
 */
package com.milalor.tigoshop.ui.lvi.store;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class StoreGroupHeaderLvi$ViewHolder_ViewBinding implements Unbinder {
    private StoreGroupHeaderLvi.ViewHolder target;

    public StoreGroupHeaderLvi$ViewHolder_ViewBinding(StoreGroupHeaderLvi.ViewHolder target, View source) {
        this.target = target;

        // The quoted field name appears only in the exception raised when the id is missing from
        // the layout or the view is not a TextView.
        target.groupHeaderText = Utils.findRequiredViewAsType(source, R.id.product_group_header_text, "field 'groupHeaderText'", TextView.class);
    }

    @Override
    public void unbind() {
        StoreGroupHeaderLvi.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.groupHeaderText = null;
    }
}
