/*
 * Binds the five views of a TopUpWithCreditCardLvi.ViewHolder by id and clears them on unbind: the
 * amount grid, the phone input, the clear control, the continue button and the error text.
 */
package com.milalor.tigoshop.ui.lvi.store.recharge;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class TopUpWithCreditCardLvi$ViewHolder_ViewBinding implements Unbinder {
  private TopUpWithCreditCardLvi.ViewHolder target;

  public TopUpWithCreditCardLvi$ViewHolder_ViewBinding(TopUpWithCreditCardLvi.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, so both layouts the
    // holder can inflate must contain all five ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.top_up_amount_list, "field 'mRecyclerView'", RecyclerView.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.top_up_phone_number_input, "field 'phoneNumberEditText'", EditText.class);
    target.phoneNumberClear = Utils.findRequiredView(source, R.id.top_up_phone_number_clear, "field 'phoneNumberClear'");
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.top_up_continue, "field 'continueButton'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    TopUpWithCreditCardLvi.ViewHolder target = this.target;
    // unbind may run only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.phoneNumberEditText = null;
    target.phoneNumberClear = null;
    target.continueButton = null;
    target.errorText = null;
  }
}
