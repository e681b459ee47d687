/*
 * Looks up the profile picture, the name and the phone number views in an inflated contact card
 * and stores them in UserInfoCardLvi.ViewHolder. unbind nulls those fields and can run only once,
 * because a repeated call finds no target and throws.
 */
package com.milalor.tigoshop.ui.lvi.profile.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class UserInfoCardLvi$ViewHolder_ViewBinding implements Unbinder {
  private UserInfoCardLvi.ViewHolder target;

  public UserInfoCardLvi$ViewHolder_ViewBinding(UserInfoCardLvi.ViewHolder target, View source) {
    this.target = target;

    target.profileIcon = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'name'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.profile_number, "field 'phoneNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoCardLvi.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first turns any second unbind into an immediate exception.
    this.target = null;

    target.profileIcon = null;
    target.name = null;
    target.phoneNumber = null;
  }
}
