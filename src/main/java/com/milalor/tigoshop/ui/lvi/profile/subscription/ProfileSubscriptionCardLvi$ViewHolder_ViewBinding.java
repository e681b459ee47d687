/*
 * Looks up the seven views of the profile subscription card inside an inflated card view and
 * stores them in ProfileSubscriptionCardLvi.ViewHolder, so the card can switch between its loading
 * shimmer, error text, list and empty layout. unbind nulls those fields again and is allowed only
 * once, because a second call finds no target and throws.
 */
package com.milalor.tigoshop.ui.lvi.profile.subscription;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.milalor.tigoshop.py.R;

public class ProfileSubscriptionCardLvi$ViewHolder_ViewBinding implements Unbinder {
  private ProfileSubscriptionCardLvi.ViewHolder target;

  public ProfileSubscriptionCardLvi$ViewHolder_ViewBinding(ProfileSubscriptionCardLvi.ViewHolder target,
      View source) {
    this.target = target;

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.balance_card_loading_layout, "field 'loadingLayout'", ShimmerFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_card_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.profile_card_heading, "field 'headerText'", TextView.class);
    target.profileCardErrorText = Utils.findRequiredViewAsType(source, R.id.profile_card_error_text, "field 'profileCardErrorText'", TextView.class);
    // The empty layout is stored as a plain View with no type check, because the card only toggles
    // its visibility and sets a click listener on it.
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.emptySubTitle = Utils.findRequiredViewAsType(source, R.id.empty_sub_section, "field 'emptySubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileSubscriptionCardLvi.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields makes any repeated unbind fail fast instead of
    // clearing twice.
    this.target = null;

    target.loadingLayout = null;
    target.mRecyclerView = null;
    target.headerText = null;
    target.profileCardErrorText = null;
    target.emptyLayout = null;
    target.emptyTitle = null;
    target.emptySubTitle = null;
  }
}
