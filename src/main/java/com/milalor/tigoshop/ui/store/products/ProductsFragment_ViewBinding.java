/*
 * Binds ProductsFragment's view fields to views in an inflated layout and sends clicks on the
 * retry text to loadData. The constructor does all the binding at once, and unbind undoes it,
 * clearing the fields and the click listener. One instance serves one bind, and a second unbind
 * throws.
 */
package com.milalor.tigoshop.ui.store.products;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class ProductsFragment_ViewBinding implements Unbinder {
  private ProductsFragment target;

  private View errorRetryView;

  public ProductsFragment_ViewBinding(final ProductsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of another type, so a layout without
    // these ids fails at bind time.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.products_swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mProductsEmptyListLayout = Utils.findRequiredViewAsType(source, R.id.store_empty_list_layout, "field 'mProductsEmptyListLayout'", LinearLayout.class);
    target.mProductsErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mProductsErrorLayout'", LinearLayout.class);
    target.mCheckMfsPurchaseStatusBannerVs = Utils.findRequiredViewAsType(source, R.id.check_mfs_purchase_status_banner_vs, "field 'mCheckMfsPurchaseStatusBannerVs'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.error_retry_text, "method 'loadData'");
    errorRetryView = view;
    // A debouncing listener ignores rapid repeat taps, so loadData is not queued many times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadData();
      }
    });
  }

  @Override
  public void unbind() {
    ProductsFragment target = this.target;
    // Clearing target first makes a second unbind fail instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mProductsEmptyListLayout = null;
    target.mProductsErrorLayout = null;
    target.mCheckMfsPurchaseStatusBannerVs = null;

    errorRetryView.setOnClickListener(null);
    errorRetryView = null;
  }
}
