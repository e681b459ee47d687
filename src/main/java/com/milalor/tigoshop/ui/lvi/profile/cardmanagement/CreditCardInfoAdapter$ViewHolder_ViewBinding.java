/*
 * Wires the four views of a CreditCardInfoAdapter.ViewHolder to its fields: the card type icon,
 * the card number and expiration texts, and an action button. Each view is found by id under the
 * source view and cast to the field's type, so a layout missing one of them fails when the binding
 * is built. unbind nulls the four fields and throws if called a second time.
 */
package com.milalor.tigoshop.ui.lvi.profile.cardmanagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class CreditCardInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CreditCardInfoAdapter.ViewHolder target;

  public CreditCardInfoAdapter$ViewHolder_ViewBinding(CreditCardInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.card_type_icon, "field 'typeIcon'", ImageView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", TextView.class);
    target.cardExpiration = Utils.findRequiredViewAsType(source, R.id.card_expiration, "field 'cardExpiration'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButton'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditCardInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeIcon = null;
    target.cardNumber = null;
    target.cardExpiration = null;
    target.actionButton = null;
  }
}
