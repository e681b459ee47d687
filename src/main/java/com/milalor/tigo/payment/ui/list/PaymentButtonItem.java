/*
 * Supplies a list row layout and binds it: both buttons get their text and share the one listener
 * given at construction, which has to tell them apart by view id.
 */
package com.milalor.tigo.payment.ui.list;

import android.view.View;
import android.widget.TextView;

import com.milalor.tigo.payment.R;

/** A row of two buttons, cancel and recharge (confirm), with one listener that tells them by id. */
public class PaymentButtonItem implements PaymentListItem {

    private final String cancelText;
    private final String rechargeText;
    private final View.OnClickListener listener;

    public PaymentButtonItem(String cancelText, String rechargeText, View.OnClickListener listener) {
        this.cancelText = cancelText;
        this.rechargeText = rechargeText;
        this.listener = listener;
    }

    @Override
    public int getLayout() {
        // This id also serves as the adapter's view type.
        return R.layout.payment_button_item;
    }

    @Override
    public void bind(View view) {
        TextView cancel = view.findViewById(R.id.payment_cancel_button);
        TextView recharge = view.findViewById(R.id.payment_confirm_button);
        cancel.setText(cancelText);
        recharge.setText(rechargeText);
        // Listeners are set on every bind, so a recycled row never keeps an earlier item's
        // listener.
        cancel.setOnClickListener(listener);
        recharge.setOnClickListener(listener);
    }
}
