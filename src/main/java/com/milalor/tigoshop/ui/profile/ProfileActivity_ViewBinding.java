/*
 * Injects the swipe layout and error banner views into ProfileActivity, and wires the toolbar back
 * icon to toolbarBackButtonClickHandler and the logout text to logout through click listeners. The
 * two clickable views are kept so unbind can detach their listeners as well as clear the injected
 * fields.
 */
package com.milalor.tigoshop.ui.profile;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View backIconView;

  private View logoutView;

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has an unexpected type; the quoted text
    // names the member in that error.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.profile_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.errorNotificationLayout = Utils.findRequiredViewAsType(source, R.id.error_notification_layout, "field 'errorNotificationLayout'", RelativeLayout.class);
    target.errorNotificationText = Utils.findRequiredViewAsType(source, R.id.error_notification_text, "field 'errorNotificationText'", TextView.class);
    // The same local view variable is reused for both clickable views; only the fields keep each
    // one for unbind.
    view = Utils.findRequiredView(source, R.id.tbar_back_icon, "method 'toolbarBackButtonClickHandler'");
    backIconView = view;
    view.setOnClickListener(new ToolbarBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.profile_logout_text, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new LogoutClickListener(this, target));
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.errorNotificationLayout = null;
    target.errorNotificationText = null;

    // Removing each listener drops its reference to the activity before the stored view references
    // are cleared.
    backIconView.setOnClickListener(null);
    backIconView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
