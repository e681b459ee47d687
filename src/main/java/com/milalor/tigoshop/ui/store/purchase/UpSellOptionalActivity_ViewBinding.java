/*
 * Binds the progress bar and header text of UpSellOptionalActivity and attaches a click listener
 * to the next view, which has no field of its own. unbind clears both fields and the listener, and
 * it throws if called a second time.
 */
package com.milalor.tigoshop.ui.store.purchase;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class UpSellOptionalActivity_ViewBinding implements Unbinder {

    private UpSellOptionalActivity target;

    private View nextView;

    public UpSellOptionalActivity_ViewBinding(UpSellOptionalActivity target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.upsell_optional_loading_pbar, "field 'mProgressBar'", ProgressBar.class);
        target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.upsell_optional_header_text, "field 'mHeaderText'", TextView.class);
        // No activity field receives this view; it is kept only in nextView so unbind can remove
        // its listener.
        View view = Utils.findRequiredView(source, R.id.upsell_optional_next_text, "method 'next'");
        this.nextView = view;
        view.setOnClickListener(new UpSellOptionalNextListener(this, target));
    }

    @Override
    public void unbind() {
        UpSellOptionalActivity target = this.target;
        // Clearing target on the first call makes any repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mProgressBar = null;
        target.mHeaderText = null;

        nextView.setOnClickListener(null);
        nextView = null;
    }
}
