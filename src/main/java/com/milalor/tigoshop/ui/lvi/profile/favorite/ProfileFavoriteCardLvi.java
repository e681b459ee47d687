/*
 * Renders the profile favorites card as one list item whose look depends on a
 * ProfileFavoriteCardState. bindViewHolder picks the loading, error or success view set from the
 * load state; in success it either shows an empty panel that links to the store or fills an inner
 * RecyclerView through a ProfileFavoriteCardAdapter. setState replaces the state except that an
 * ERROR never overwrites an earlier SUCCESS, and the new state shows only on the next bind.
 */
package com.milalor.tigoshop.ui.lvi.profile.favorite;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.util.Analytics;

import java.util.ArrayList;

public class ProfileFavoriteCardLvi implements ListItem<ProfileFavoriteCardLvi.ViewHolder> {

  /**
   * Created lazily on the first successful bind and then reused, so later binds only swap its item
   * list.
   */
  private ProfileFavoriteCardAdapter adapter;
  private ProfileFavoriteCardState state;

  public ProfileFavoriteCardLvi(ProfileFavoriteCardState state) {
    this.state = state;
  }

  // View type of this list item
  @Override public int getViewType() {
    return 304;
  }

  @Override public void bindViewHolder(ViewHolder holder, int position) {
    // A load state other than the three checked here changes no views.
    if (state.getLoadState() == ProfileFavoriteCardState.LoadState.SUCCESS) {
      holder.loadingLayout.setVisibility(View.GONE);
      holder.loadingLayout.stopShimmer();
      holder.mRecyclerView.setVisibility(View.VISIBLE);
      holder.profileCardErrorText.setVisibility(View.GONE);

      bindRecyclerView(holder);
    } else if (state.getLoadState() == ProfileFavoriteCardState.LoadState.ERROR) {
      // Error and loading hide the empty panel here, while success leaves that decision to
      // bindRecyclerView.
      holder.loadingLayout.setVisibility(View.GONE);
      holder.loadingLayout.stopShimmer();
      holder.mRecyclerView.setVisibility(View.GONE);
      holder.profileCardErrorText.setVisibility(View.VISIBLE);
      holder.emptyLayout.setVisibility(View.GONE);

      showErrorText(holder);
    } else if (state.getLoadState() == ProfileFavoriteCardState.LoadState.LOADING) {
      // The shimmer is started only while loading and stopped in both finished states, so it does
      // not keep animating behind hidden content.
      holder.loadingLayout.startShimmer();
      holder.loadingLayout.setVisibility(View.VISIBLE);
      holder.mRecyclerView.setVisibility(View.GONE);
      holder.profileCardErrorText.setVisibility(View.GONE);
      holder.emptyLayout.setVisibility(View.GONE);
    }
  }

  private void bindRecyclerView(ProfileFavoriteCardLvi.ViewHolder holder) {
    // A null list is treated the same as an empty one and shows the empty panel with a tap that
    // opens the store on the promo link.
    if (state.getFavorites() == null || state.getFavorites().isEmpty()) {
      holder.emptyLayout.setVisibility(View.VISIBLE);
      holder.emptyTitle.setText(holder.emptyTitle.getResources().getString(R.string.no_favorites));
      holder.emptySubTitle.setText(holder.emptyTitle.getResources().getString(R.string.buy));

      holder.emptyLayout.setOnClickListener(view -> {
        Analytics.trackClick();
        Intent intent = new Intent(holder.itemView.getContext(), StoreActivity.class);
        intent.putExtra("APP_LINK_KEY", new AppLink(AppLinkType.PROMO));
        holder.itemView.getContext().startActivity(intent);
      });

    } else {
      // Nested scrolling is turned off so the inner list scrolls with the outer list rather than
      // on its own.
      holder.emptyLayout.setVisibility(View.GONE);
      LinearLayoutManager mLayoutManager = new LinearLayoutManager(holder.itemView.getContext());
      holder.mRecyclerView.setLayoutManager(mLayoutManager);
      holder.mRecyclerView.setFocusable(false);
      holder.mRecyclerView.setNestedScrollingEnabled(false);

      // When the state is not visible, the RecyclerView stays as bindViewHolder set it and the
      // adapter receives an empty list.
      if (state.isVisible()) {
        holder.mRecyclerView.setVisibility(View.VISIBLE);
      }
    }
    // The adapter is refreshed and attached in both branches, so an empty favorites list also
    // replaces any rows shown earlier.
    updateAdapter();
    holder.mRecyclerView.setAdapter(adapter);
  }

  private void updateAdapter() {
    // If the state is not visible, a new empty list is passed instead of the favorites, giving the
    // inner list zero rows.
    if (adapter == null) {
      adapter = new ProfileFavoriteCardAdapter(
          state.isVisible() ? state.getFavorites() : new ArrayList<FavoriteCard>());
    } else {
      // Reusing the adapter keeps its identity across binds; setItems then redraws every row.
      adapter.setItems(state.isVisible() ? state.getFavorites() : new ArrayList<FavoriteCard>());
    }
  }

  private void showErrorText(ProfileFavoriteCardLvi.ViewHolder holder) {
    holder.profileCardErrorText.setText(
        holder.profileCardErrorText.getResources().getString(R.string.refresh_to_update_text));
  }

  // A failed reload does not replace an already successful state
  public void setState(ProfileFavoriteCardState state) {
    // The check is skipped when no state is held yet, so the first state is always stored; any
    // state other than ERROR always replaces the current one.
    if (this.state != null && this.state.getLoadState() == ProfileFavoriteCardState.LoadState.SUCCESS
        && state.getLoadState() == ProfileFavoriteCardState.LoadState.ERROR) {
      return;
    }
    this.state = state;
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.profile_card_heading) TextView headerText;
    @BindView(R.id.profile_card_error_text) TextView profileCardErrorText;
    @BindView(R.id.profile_card_recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.balance_card_loading_layout) ShimmerFrameLayout loadingLayout;
    @BindView(R.id.empty_layout) View emptyLayout;
    @BindView(R.id.empty_title) TextView emptyTitle;
    @BindView(R.id.empty_sub_section) TextView emptySubTitle;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public static ViewHolder create(ViewGroup parent) {
      View view =
          LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_lvi_card, parent, false);
      return new ViewHolder(view);
    }
  }
}
