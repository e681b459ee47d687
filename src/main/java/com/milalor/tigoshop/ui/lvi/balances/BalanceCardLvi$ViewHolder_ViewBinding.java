/*
 * Binds the shimmer loading layout, the inner RecyclerView, the heading and the error text of a
 * balance card holder from its inflated view, and clears them on unbind. All four lookups run in
 * the constructor and fail there if the layout lacks an id. After the first unbind the target is
 * gone, so a second call throws.
 */
package com.milalor.tigoshop.ui.lvi.balances;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.milalor.tigoshop.py.R;

public class BalanceCardLvi$ViewHolder_ViewBinding implements Unbinder {
  private BalanceCardLvi.ViewHolder target;

  public BalanceCardLvi$ViewHolder_ViewBinding(BalanceCardLvi.ViewHolder target, View source) {
    this.target = target;

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.balance_card_loading_layout, "field 'loadingLayout'", ShimmerFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.balance_card_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.balance_card_heading, "field 'headerText'", TextView.class);
    target.balanceCardErrorText = Utils.findRequiredViewAsType(source, R.id.balance_card_error_text, "field 'balanceCardErrorText'", TextView.class);
  }

  @Override
  public void unbind() {
    BalanceCardLvi.ViewHolder target = this.target;
    // target was cleared by an earlier unbind, so this one cannot proceed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.mRecyclerView = null;
    target.headerText = null;
    target.balanceCardErrorText = null;
  }
}
