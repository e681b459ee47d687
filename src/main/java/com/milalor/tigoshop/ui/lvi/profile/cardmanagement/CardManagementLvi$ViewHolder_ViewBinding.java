/*
 * Wires the three views of a CardManagementLvi.ViewHolder to its fields: the e-mail login prompt
 * container, its button, and the card list view. Each is looked up by id under the source view and
 * cast to the field's type, so a missing or mismatched view fails when the binding is built.
 * unbind nulls all three and throws on a second call.
 */
package com.milalor.tigoshop.ui.lvi.profile.cardmanagement;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigo.payment.ui.cardmanagement.CardManagementView;
import com.milalor.tigoshop.py.R;

public class CardManagementLvi$ViewHolder_ViewBinding implements Unbinder {
  private CardManagementLvi.ViewHolder target;

  public CardManagementLvi$ViewHolder_ViewBinding(CardManagementLvi.ViewHolder target,
      View source) {
    this.target = target;

    target.requestEmailLoginLayout = Utils.findRequiredViewAsType(source, R.id.request_email_log_in_layout, "field 'requestEmailLoginLayout'", LinearLayout.class);
    target.emailLogInButton = Utils.findRequiredViewAsType(source, R.id.email_log_in, "field 'emailLogInButton'", TextView.class);
    target.cardManagementView = Utils.findRequiredViewAsType(source, R.id.card_management_view, "field 'cardManagementView'", CardManagementView.class);
  }

  @Override
  public void unbind() {
    CardManagementLvi.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestEmailLoginLayout = null;
    target.emailLogInButton = null;
    target.cardManagementView = null;
  }
}
