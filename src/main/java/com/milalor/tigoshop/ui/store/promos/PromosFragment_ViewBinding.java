/*
 * Binds PromosFragment's four view fields and the retry click from a given root view, and undoes
 * both in unbind. The target and the retry view are kept so unbind can null the fields and detach
 * the listener exactly once.
 */
package com.milalor.tigoshop.ui.store.promos;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class PromosFragment_ViewBinding implements Unbinder {
  private PromosFragment target;

  private View retryView;

  /**
   * Each lookup throws if the id is missing from source or has the wrong type, and the quoted
   * description names the field or method in that error.
   */
  public PromosFragment_ViewBinding(final PromosFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.promos_swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mPromosEmptyListLayout = Utils.findRequiredViewAsType(source, R.id.store_empty_list_layout, "field 'mPromosEmptyListLayout'", LinearLayout.class);
    target.mPromosErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mPromosErrorLayout'", LinearLayout.class);
    target.emptyPromoText = Utils.findRequiredViewAsType(source, R.id.empty_list_text, "field 'emptyPromoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.error_retry_text, "method 'loadData'");
    retryView = view;
    view.setOnClickListener(new RetryClickListener(this, target));
  }

  @Override
  public void unbind() {
    PromosFragment target = this.target;
    // Nulling target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mPromosEmptyListLayout = null;
    target.mPromosErrorLayout = null;
    target.emptyPromoText = null;

    // The retry view then no longer holds the listener built with this binding and the fragment.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
