/*
 * Connects PurchaseActivity's annotated fields and click handlers to the views under a source
 * view. Each view is looked up by id and cast to its field's type. The details toggle, accept and
 * cancel views get listeners built from this binding and the target. unbind undoes this once: it
 * nulls the target's fields and removes the three listeners.
 */
package com.milalor.tigoshop.ui.store.purchase;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private PurchaseActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View detailsMoreView;
    private View acceptButtonView;
    private View cancelButtonView;

    public PurchaseActivity_ViewBinding(PurchaseActivity target, View source) {
        this.target = target;

        // A required lookup fails when the id is missing or has the wrong type. The quoted
        // description names the affected field in that failure.
        target.mIconImage = Utils.findRequiredViewAsType(source, R.id.purchase_icon, "field 'mIconImage'", ImageView.class);
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.purchase_name, "field 'mNameText'", TextView.class);
        target.mValidityText = Utils.findRequiredViewAsType(source, R.id.purchase_validity, "field 'mValidityText'", TextView.class);
        target.mDetailsDescriptionText = Utils.findRequiredViewAsType(source, R.id.purchase_details_description, "field 'mDetailsDescriptionText'", TextView.class);
        target.mPaymentMethodsLayout = Utils.findRequiredViewAsType(source, R.id.purchase_payment_methods_layout, "field 'mPaymentMethodsLayout'", LinearLayout.class);
        target.mDetailsResourcesLayout = Utils.findRequiredViewAsType(source, R.id.purchase_details_resources_layout, "field 'mDetailsResourcesLayout'", LinearLayout.class);
        target.mContentScrollLayout = Utils.findRequiredViewAsType(source, R.id.purchase_content_scroll_layout, "field 'mContentScrollLayout'", ScrollView.class);

        View view;
        // One lookup serves both the field and the click method, so the view is cast separately
        // into the field.
        view = Utils.findRequiredView(source, R.id.purchase_details_more_text, "field 'mDetailsMoreText' and method 'expandCollapseDetailsResources'");
        target.mDetailsMoreText = Utils.castView(view, R.id.purchase_details_more_text, "field 'mDetailsMoreText'", TextView.class);
        detailsMoreView = view;
        view.setOnClickListener(new ExpandCollapseListener(this, target));

        view = Utils.findRequiredView(source, R.id.accept_button, "field 'mAcceptButton' and method 'purchase'");
        target.mAcceptButton = Utils.castView(view, R.id.accept_button, "field 'mAcceptButton'", TextView.class);
        acceptButtonView = view;
        view.setOnClickListener(new PurchaseClickListener(this, target));

        target.mTigoMoneyPromoLayoutVs = Utils.findRequiredViewAsType(source, R.id.purchase_tigo_money_promo_layout_vs, "field 'mTigoMoneyPromoLayoutVs'", ViewStub.class);

        // The cancel button has no field; it only gets a listener.
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancelPurchase'");
        cancelButtonView = view;
        view.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        PurchaseActivity target = this.target;
        // A second call throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so a failure partway still counts as
        // unbound.
        this.target = null;

        target.mIconImage = null;
        target.mNameText = null;
        target.mValidityText = null;
        target.mDetailsDescriptionText = null;
        target.mPaymentMethodsLayout = null;
        target.mDetailsResourcesLayout = null;
        target.mContentScrollLayout = null;
        target.mDetailsMoreText = null;
        target.mAcceptButton = null;
        target.mTigoMoneyPromoLayoutVs = null;

        detailsMoreView.setOnClickListener(null);
        detailsMoreView = null;
        acceptButtonView.setOnClickListener(null);
        acceptButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
