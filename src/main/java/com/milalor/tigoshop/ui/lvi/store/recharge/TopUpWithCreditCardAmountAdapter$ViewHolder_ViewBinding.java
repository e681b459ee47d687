/*
 * Binds the background and amount text views of a TopUpWithCreditCardAmountAdapter.ViewHolder by
 * id and clears both on unbind, which may run only once.
 */
package com.milalor.tigoshop.ui.lvi.store.recharge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class TopUpWithCreditCardAmountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopUpWithCreditCardAmountAdapter.ViewHolder target;

  public TopUpWithCreditCardAmountAdapter$ViewHolder_ViewBinding(TopUpWithCreditCardAmountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, when the holder is built.
    target.background = Utils.findRequiredViewAsType(source, R.id.top_up_amount_background, "field 'background'", LinearLayout.class);
    target.amountNumber = Utils.findRequiredViewAsType(source, R.id.top_up_amount_number, "field 'amountNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    TopUpWithCreditCardAmountAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.amountNumber = null;
  }
}
