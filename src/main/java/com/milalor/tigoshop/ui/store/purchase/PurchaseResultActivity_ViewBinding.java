/*
 * Connects a PurchaseResultActivity to its layout. The constructor looks up each required view
 * under source, casts it and stores it in the activity's fields, then attaches a click listener to
 * the next view. unbind reverses this by nulling the fields and detaching the listener, and it can
 * run only once per binding. The constructor must run after the layout exists under source,
 * because every lookup is required and fails if its view is absent.
 */
package com.milalor.tigoshop.ui.store.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class PurchaseResultActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared first in unbind, so a null value marks the binding as
     * already spent.
     */
    private PurchaseResultActivity target;

    /**
     * Held separately so unbind can still detach the listener after the activity's mNextButton
     * field has been nulled.
     */
    private View nextView;

    public PurchaseResultActivity_ViewBinding(PurchaseResultActivity target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredView(source, R.id.purchase_result_root_layout, "field 'mRootView'");
        target.mStatusImage = Utils.findRequiredViewAsType(source, R.id.purchase_result_status_icon, "field 'mStatusImage'", ImageView.class);
        target.mStatusText = Utils.findRequiredViewAsType(source, R.id.purchase_result_status_text, "field 'mStatusText'", TextView.class);
        target.mPurchaseImage = Utils.findRequiredViewAsType(source, R.id.purchase_result_purchase_icon, "field 'mPurchaseImage'", ImageView.class);
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.purchase_result_purchase_name, "field 'mNameText'", TextView.class);
        target.mValidityText = Utils.findRequiredViewAsType(source, R.id.purchase_result_purchase_validity, "field 'mValidityText'", TextView.class);
        target.mPaymentTitle = Utils.findRequiredViewAsType(source, R.id.purchase_result_purchase_payment_title, "field 'mPaymentTitle'", TextView.class);
        target.mPaymentText = Utils.findRequiredViewAsType(source, R.id.purchase_result_purchase_payment_text, "field 'mPaymentText'", TextView.class);
        target.mDetailsText = Utils.findRequiredViewAsType(source, R.id.purchase_result_purchase_details_text, "field 'mDetailsText'", TextView.class);
        // One view backs both the mNextButton field and the click handler, so it is found once and
        // then cast; the description string names both uses for the failure message.
        View view = Utils.findRequiredView(source, R.id.purchase_result_next_text, "field 'mNextButton' and method 'next'");
        target.mNextButton = Utils.castView(view, R.id.purchase_result_next_text, "field 'mNextButton'", TextView.class);
        this.nextView = view;
        view.setOnClickListener(new PurchaseResultNextListener(this, target));
    }

    @Override
    public void unbind() {
        PurchaseResultActivity target = this.target;
        // A second unbind fails here instead of touching views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRootView = null;
        target.mStatusImage = null;
        target.mStatusText = null;
        target.mPurchaseImage = null;
        target.mNameText = null;
        target.mValidityText = null;
        target.mPaymentTitle = null;
        target.mPaymentText = null;
        target.mDetailsText = null;
        target.mNextButton = null;

        // Removing the listener drops the view's reference to this binding and, through it, to the
        // activity.
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
