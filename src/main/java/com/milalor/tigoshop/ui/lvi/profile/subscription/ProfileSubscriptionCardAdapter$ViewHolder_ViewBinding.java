/*
 * Looks up the five views of a subscription row inside an inflated row view and stores each in the
 * matching field of ProfileSubscriptionCardAdapter.ViewHolder, then clears those fields again on
 * unbind. Construction has to happen before the holder's fields are read. After unbind the holder
 * must not be used, because its view fields are null.
 */
package com.milalor.tigoshop.ui.lvi.profile.subscription;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class ProfileSubscriptionCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfileSubscriptionCardAdapter.ViewHolder target;

  public ProfileSubscriptionCardAdapter$ViewHolder_ViewBinding(
      ProfileSubscriptionCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // The description string names the field so that a missing id or a view of another type is
    // reported against the field that needed it.
    target.subscriptionItemLayout = Utils.findRequiredViewAsType(source, R.id.profile_subscription_item_layout, "field 'subscriptionItemLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.profile_item_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.profile_item_sub_title, "field 'subTitle'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.profile_right_text, "field 'rightText'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.profile_item_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileSubscriptionCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind finds null and throws, so the clearing runs
    // at most once per binding.
    this.target = null;

    target.subscriptionItemLayout = null;
    target.title = null;
    target.subTitle = null;
    target.rightText = null;
    target.icon = null;
  }
}
