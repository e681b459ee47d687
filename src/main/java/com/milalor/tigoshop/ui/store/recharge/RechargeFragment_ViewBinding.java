/*
 * Points the fragment's three layout fields at views looked up in the inflated layout, and routes
 * clicks on the retry text through a debouncing listener to loadBalanceLendProducts. The lookups
 * are required, and each carries the field or method name it serves. unbind clears the fields and
 * the listener; because the target is nulled on the first call, a second unbind throws.
 */
package com.milalor.tigoshop.ui.store.recharge;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class RechargeFragment_ViewBinding implements Unbinder {
  private RechargeFragment target;

  private View errorRetryView;

  public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.recharge_swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mProductsEmptyListLayout = Utils.findRequiredViewAsType(source, R.id.store_empty_list_layout, "field 'mProductsEmptyListLayout'", LinearLayout.class);
    target.mRechargeErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mRechargeErrorLayout'", LinearLayout.class);
    // The description names the handler method rather than a field, since this view is kept only
    // to attach the click listener.
    view = Utils.findRequiredView(source, R.id.error_retry_text, "method 'loadBalanceLendProducts'");
    errorRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadBalanceLendProducts();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mProductsEmptyListLayout = null;
    target.mRechargeErrorLayout = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    errorRetryView.setOnClickListener(null);
    errorRetryView = null;
  }
}
