/*
 * Wires the views of the profile favorites card into a ProfileFavoriteCardLvi.ViewHolder and later
 * clears them. The constructor looks up the shimmer loader, the inner RecyclerView, the heading,
 * the error text and the empty-state views by id and stores each in its holder field. unbind()
 * releases all of them and may run only once.
 */
package com.milalor.tigoshop.ui.lvi.profile.favorite;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.milalor.tigoshop.py.R;

public class ProfileFavoriteCardLvi$ViewHolder_ViewBinding implements Unbinder {
  private ProfileFavoriteCardLvi.ViewHolder target;

  public ProfileFavoriteCardLvi$ViewHolder_ViewBinding(ProfileFavoriteCardLvi.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the requested class,
    // so the card layout must contain all of these ids.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.balance_card_loading_layout, "field 'loadingLayout'", ShimmerFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_card_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.profile_card_heading, "field 'headerText'", TextView.class);
    target.profileCardErrorText = Utils.findRequiredViewAsType(source, R.id.profile_card_error_text, "field 'profileCardErrorText'", TextView.class);
    // The empty layout is kept as a plain View because only its visibility and click listener are
    // used.
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.emptySubTitle = Utils.findRequiredViewAsType(source, R.id.empty_sub_section, "field 'emptySubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileFavoriteCardLvi.ViewHolder target = this.target;
    // Binding is one-shot: after the first unbind the target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the card's views be reclaimed even while the holder object lives on.
    target.loadingLayout = null;
    target.mRecyclerView = null;
    target.headerText = null;
    target.profileCardErrorText = null;
    target.emptyLayout = null;
    target.emptyTitle = null;
    target.emptySubTitle = null;
  }
}
