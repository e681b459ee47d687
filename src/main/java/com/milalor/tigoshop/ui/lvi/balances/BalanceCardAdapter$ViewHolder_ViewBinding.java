/*
 * Looks up the four text views and the divider of one balance row and stores them on the adapter's
 * holder, then clears all five again on unbind. All lookups happen in the constructor, and
 * ButterKnife fails there if the row layout lacks any of the ids. A binding object can be unbound
 * once; after that its target is gone.
 */
package com.milalor.tigoshop.ui.lvi.balances;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class BalanceCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BalanceCardAdapter.ViewHolder target;

  public BalanceCardAdapter$ViewHolder_ViewBinding(BalanceCardAdapter.ViewHolder target,
          View source) {
    this.target = target;

    target.balanceTitle = Utils.findRequiredViewAsType(source, R.id.balance_item_title, "field 'balanceTitle'", TextView.class);
    target.balanceSubTitle = Utils.findRequiredViewAsType(source, R.id.balance_item_sub_title, "field 'balanceSubTitle'", TextView.class);
    target.balanceLabel = Utils.findRequiredViewAsType(source, R.id.balance_amount_label1, "field 'balanceLabel'", TextView.class);
    target.balanceSubLabel = Utils.findRequiredViewAsType(source, R.id.balance_amount_label2, "field 'balanceSubLabel'", TextView.class);
    // The divider is fetched as a plain View with no type cast, since the adapter only changes its
    // visibility.
    target.divider = Utils.findRequiredView(source, R.id.balance_item_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    BalanceCardAdapter.ViewHolder target = this.target;
    // A second unbind reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balanceTitle = null;
    target.balanceSubTitle = null;
    target.balanceLabel = null;
    target.balanceSubLabel = null;
    target.divider = null;
  }
}
