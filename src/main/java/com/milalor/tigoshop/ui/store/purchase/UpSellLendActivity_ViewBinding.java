package com.milalor.tigoshop.ui.store.purchase;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

/**
 * Binds the loan upsell views and routes the dismiss and recharge buttons to their handlers.
 * unbind may be called only once.
 */
public class UpSellLendActivity_ViewBinding implements Unbinder {

    private UpSellLendActivity target;

    private View dismissView;
    private View rechargeView;

    public UpSellLendActivity_ViewBinding(UpSellLendActivity target, View source) {
        this.target = target;

        View view;
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.upsell_lend_loading_pbar, "field 'progressBar'", ProgressBar.class);
        // Each button's view is kept in its own field so unbind can detach that button's listener.
        view = Utils.findRequiredView(source, R.id.upsell_lend_dismiss_button, "field 'dismissButton' and method 'dismissButtonClickHandler'");
        target.dismissButton = Utils.castView(view, R.id.upsell_lend_dismiss_button, "field 'dismissButton'", TextView.class);
        this.dismissView = view;
        view.setOnClickListener(new UpSellLendDismissListener(this, target));
        view = Utils.findRequiredView(source, R.id.upsell_lend_recharge_now_button, "field 'rechargeButton' and method 'navigateToRechargeScreen'");
        target.rechargeButton = Utils.castView(view, R.id.upsell_lend_recharge_now_button, "field 'rechargeButton'", TextView.class);
        this.rechargeView = view;
        view.setOnClickListener(new UpSellLendRechargeListener(this, target));
        target.message = Utils.findRequiredViewAsType(source, R.id.upsell_lend_list_text, "field 'message'", TextView.class);
        target.headerText = Utils.findRequiredViewAsType(source, R.id.upsell_lend_header_text, "field 'headerText'", TextView.class);
    }

    @Override
    public void unbind() {
        UpSellLendActivity target = this.target;
        // Calling unbind twice fails here instead of touching an activity that was already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.progressBar = null;
        target.dismissButton = null;
        target.rechargeButton = null;
        target.message = null;
        target.headerText = null;

        // Clearing the listeners drops the views' references to the activity.
        dismissView.setOnClickListener(null);
        dismissView = null;
        rechargeView.setOnClickListener(null);
        rechargeView = null;
    }
}
