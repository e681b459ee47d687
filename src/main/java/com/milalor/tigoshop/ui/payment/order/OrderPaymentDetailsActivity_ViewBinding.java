/*
 * Injects the order-details layout into OrderPaymentDetailsActivity and wires the toolbar back
 * icon to onToolBarBackPressed through a click listener. unbind releases both.
 */
package com.milalor.tigoshop.ui.payment.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigo.payment.ui.orederResult.OrderDetailsLayout;
import com.milalor.tigoshop.py.R;

public class OrderPaymentDetailsActivity_ViewBinding implements Unbinder {
  private OrderPaymentDetailsActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View backIconView;

  public OrderPaymentDetailsActivity_ViewBinding(final OrderPaymentDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.orderDetailsLayout = Utils.findRequiredViewAsType(source, R.id.order_details_layout, "field 'orderDetailsLayout'", OrderDetailsLayout.class);
    view = Utils.findRequiredView(source, R.id.tbar_back_icon, "method 'onToolBarBackPressed'");
    backIconView = view;
    view.setOnClickListener(new BackClickListener(this, target));
  }

  @Override
  public void unbind() {
    OrderPaymentDetailsActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDetailsLayout = null;

    // Detaching the listener drops its reference to the activity.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
