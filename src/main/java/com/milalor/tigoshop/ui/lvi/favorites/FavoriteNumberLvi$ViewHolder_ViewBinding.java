/*
 * Wires the four row views of a FavoriteNumberLvi.ViewHolder to its fields and clears them again.
 * The constructor looks each view up by id under the given source view and casts it to the field's
 * type, so a layout that lacks one of the ids, or holds a different view type there, fails at
 * construction. unbind then nulls the same four fields.
 */
package com.milalor.tigoshop.ui.lvi.favorites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class FavoriteNumberLvi$ViewHolder_ViewBinding implements Unbinder {
  private FavoriteNumberLvi.ViewHolder target;

  public FavoriteNumberLvi$ViewHolder_ViewBinding(FavoriteNumberLvi.ViewHolder target, View source) {
    this.target = target;

    target.iconImage = Utils.findRequiredViewAsType(source, R.id.favorite_number_icon, "field 'iconImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.favorite_number_name, "field 'nameText'", TextView.class);
    target.msisdnText = Utils.findRequiredViewAsType(source, R.id.favorite_number_msisdn, "field 'msisdnText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.favorite_number_status, "field 'statusText'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoriteNumberLvi.ViewHolder target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImage = null;
    target.nameText = null;
    target.msisdnText = null;
    target.statusText = null;
  }
}
