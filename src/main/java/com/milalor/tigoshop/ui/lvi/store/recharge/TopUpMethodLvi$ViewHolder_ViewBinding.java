/*
 * Binds the five views of a TopUpMethodLvi.ViewHolder from its item view by id and clears them
 * again on unbind. The constructor must run before unbind, and unbind may run only once.
 */
package com.milalor.tigoshop.ui.lvi.store.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class TopUpMethodLvi$ViewHolder_ViewBinding implements Unbinder {
  private TopUpMethodLvi.ViewHolder target;

  public TopUpMethodLvi$ViewHolder_ViewBinding(TopUpMethodLvi.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change fails when the holder is built.
    target.topUpMethodLayout = Utils.findRequiredViewAsType(source, R.id.top_up_method_layout, "field 'topUpMethodLayout'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.top_up_method_name, "field 'name'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.top_up_method_image, "field 'image'", ImageView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.top_up_method_icon, "field 'icon'", ImageView.class);
    target.divider = Utils.findRequiredView(source, R.id.top_up_method_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    TopUpMethodLvi.ViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topUpMethodLayout = null;
    target.name = null;
    target.image = null;
    target.icon = null;
    target.divider = null;
  }
}
