/*
 * Wires the five views of a SaveCreditCardPromoLvi.ViewHolder to its fields and clears them again.
 * The background is fetched with findRequiredView and kept uncast, because its field is a plain
 * View. The icon, title, action button and dismiss image are cast to their field types. A missing
 * id fails at construction, and unbind nulls all five fields and throws on a second call.
 */
package com.milalor.tigoshop.ui.lvi.profile.cardmanagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class SaveCreditCardPromoLvi$ViewHolder_ViewBinding implements Unbinder {
  private SaveCreditCardPromoLvi.ViewHolder target;

  public SaveCreditCardPromoLvi$ViewHolder_ViewBinding(SaveCreditCardPromoLvi.ViewHolder target,
      View source) {
    this.target = target;

    target.background = Utils.findRequiredView(source, R.id.promo_background, "field 'background'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.promo_icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.promo_title, "field 'title'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.promo_action_button, "field 'actionButton'", TextView.class);
    target.dismiss = Utils.findRequiredViewAsType(source, R.id.promo_dismiss, "field 'dismiss'", ImageView.class);
  }

  @Override
  public void unbind() {
    SaveCreditCardPromoLvi.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.icon = null;
    target.title = null;
    target.actionButton = null;
    target.dismiss = null;
  }
}
