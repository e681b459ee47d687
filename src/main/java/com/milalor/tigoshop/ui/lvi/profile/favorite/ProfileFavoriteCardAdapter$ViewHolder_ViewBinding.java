/*
 * Wires the views of one favorite-card row into a ProfileFavoriteCardAdapter.ViewHolder and later
 * clears them. The constructor looks up each view by id in the inflated row and stores it in the
 * matching holder field; unbind() drops those references. unbind() may run once per binding.
 */
package com.milalor.tigoshop.ui.lvi.profile.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class ProfileFavoriteCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfileFavoriteCardAdapter.ViewHolder target;

  public ProfileFavoriteCardAdapter$ViewHolder_ViewBinding(ProfileFavoriteCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails fast if the id is missing from the layout or the view has the
    // wrong class; the quoted field name is only used in that error message.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.profile_favorite_plan_layout, "field 'itemLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.profile_item_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.profile_item_sub_title, "field 'subTitle'", TextView.class);
    target.linkText = Utils.findRequiredViewAsType(source, R.id.profile_link_text, "field 'linkText'", TextView.class);
    // The divider is stored as a plain View, so no class check is made for it.
    target.divider = Utils.findRequiredView(source, R.id.profile_item_divider, "field 'divider'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.profile_item_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileFavoriteCardAdapter.ViewHolder target = this.target;
    // Clearing the stored target first makes a second unbind() throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the holder from keeping the row's views alive after unbinding.
    target.itemLayout = null;
    target.title = null;
    target.subTitle = null;
    target.linkText = null;
    target.divider = null;
    target.icon = null;
  }
}
