/*
 * Wires HomeActivity's views and click handlers from a source view, and undoes it in unbind. The
 * constructor looks up seven views by id and stores them in the activity's fields. It then
 * attaches debounced listeners that call startStoreActivity, startHelp and startProfile. The
 * clicked views are kept here so unbind can detach them.
 */
package com.milalor.tigoshop.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

/**
 * Binds the home screen's seven fields and its toolbar and store-button clicks (the ids of its
 * @OnClick: tbar_help_icon, tbar_profile_layout / tbar_msisdn / tbar_profile_icon,
 * home_store_floating_button).
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View helpView;

  /**
   * Three views share the startProfile action; the array lets unbind clear them in one loop.
   */
  private View[] profileViews;

  private View storeView;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or of another type,
    // so a layout mismatch shows up at bind time.
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.tbar_app_logo, "field 'appIcon'", ImageView.class);
    target.errorNotificationLayout = Utils.findRequiredViewAsType(source, R.id.error_notification_layout, "field 'errorNotificationLayout'", RelativeLayout.class);
    target.errorNotificationText = Utils.findRequiredViewAsType(source, R.id.error_notification_text, "field 'errorNotificationText'", TextView.class);
    // The store button is looked up once, then cast for the field and reused for the click, so the
    // field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.home_store_floating_button, "field 'floatingActionButton' and method 'startStoreActivity'");
    target.floatingActionButton = Utils.castView(view, R.id.home_store_floating_button, "field 'floatingActionButton'", LinearLayout.class);
    storeView = view;
    // The listeners capture the constructor's final target, not the field, so clearing the field
    // in unbind does not stop them; detaching them does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startStoreActivity();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tutorialLayout = Utils.findRequiredViewAsType(source, R.id.tutorial_view_layout, "field 'tutorialLayout'", RelativeLayout.class);
    helpView = Utils.findRequiredView(source, R.id.tbar_help_icon, "method 'startHelp'");
    helpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startHelp();
      }
    });
    profileViews = new View[] {
        Utils.findRequiredView(source, R.id.tbar_profile_layout, "method 'startProfile'"),
        Utils.findRequiredView(source, R.id.tbar_msisdn, "method 'startProfile'"),
        Utils.findRequiredView(source, R.id.tbar_profile_icon, "method 'startProfile'")};
    for (View profileView : profileViews) {
      profileView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.startProfile();
        }
      });
    }
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appIcon = null;
    target.errorNotificationLayout = null;
    target.errorNotificationText = null;
    target.floatingActionButton = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.tutorialLayout = null;

    // Removing the listeners drops the views' references to the activity that the anonymous
    // listeners hold.
    storeView.setOnClickListener(null);
    storeView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    for (View profileView : profileViews) {
      profileView.setOnClickListener(null);
    }
    profileViews = null;
  }
}
