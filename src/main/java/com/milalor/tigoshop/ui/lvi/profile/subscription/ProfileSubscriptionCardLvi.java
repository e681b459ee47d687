/*
 * Renders the profile subscription card from a ProfileSubscriptionState. bindViewHolder sets the
 * header and then chooses one of three layouts by status: a running shimmer for LOADING, a refresh
 * message for ERROR, and for SUCCESS either the nested subscription list or an empty layout that
 * opens the store on a promo link. The nested adapter is created on the first content bind and
 * refilled on later binds. setState replaces the state, except that an ERROR never replaces a
 * SUCCESS. The new state only appears on screen at the next bind.
 */
package com.milalor.tigoshop.ui.lvi.profile.subscription;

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

public class ProfileSubscriptionCardLvi implements ListItem<ProfileSubscriptionCardLvi.ViewHolder> {

    private ProfileSubscriptionCardAdapter adapter;
    private ProfileSubscriptionState        state;

    /**
     * The state must be non-null, because bindViewHolder reads its header and status without a
     * check.
     */
    public ProfileSubscriptionCardLvi(ProfileSubscriptionState state) {
        this.state = state;
    }

    @Override
    public int getViewType() {
        // This differs from the 300 returned by UserInfoCardLvi, so the two cards are told apart
        // by view type.
        return 303;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {

        viewHolder.headerText.setText(state.getHeaderText());

        if (state.getStatus() == ProfileSubscriptionState.Status.SUCCESS) {
            viewHolder.loadingLayout.setVisibility(View.GONE);
            // Stopping the shimmer while hiding it means no animation keeps running in a view that
            // cannot be seen; the ERROR branch does the same.
            viewHolder.loadingLayout.stopShimmer();
            viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
            viewHolder.profileCardErrorText.setVisibility(View.GONE);
            bindContent(viewHolder);
        } else if (state.getStatus() == ProfileSubscriptionState.Status.ERROR) {
            viewHolder.loadingLayout.setVisibility(View.GONE);
            viewHolder.loadingLayout.stopShimmer();
            viewHolder.mRecyclerView.setVisibility(View.GONE);
            viewHolder.profileCardErrorText.setVisibility(View.VISIBLE);
            // The empty layout is hidden here and in LOADING because only bindContent shows it.
            // Without this, a holder that was last bound empty would keep showing it.
            viewHolder.emptyLayout.setVisibility(View.GONE);
            showErrorState(viewHolder);
        } else if (state.getStatus() == ProfileSubscriptionState.Status.LOADING) {
            // The shimmer starts before it becomes visible, so the placeholder is animating from
            // its first frame.
            viewHolder.loadingLayout.startShimmer();
            viewHolder.loadingLayout.setVisibility(View.VISIBLE);
            viewHolder.mRecyclerView.setVisibility(View.GONE);
            viewHolder.profileCardErrorText.setVisibility(View.GONE);
            viewHolder.emptyLayout.setVisibility(View.GONE);
        }

    }

    private void bindContent(final ViewHolder viewHolder) {
        // A null list and an empty list are treated alike: both show the empty layout with a
        // prompt to buy.
        if (state.getItems() == null || state.getItems().isEmpty()) {
            viewHolder.emptyLayout.setVisibility(View.VISIBLE);

            viewHolder.emptyTitle.setText(viewHolder.emptyTitle.getResources().getString(R.string.no_subscriptions));
            viewHolder.emptySubTitle.setText(viewHolder.emptyTitle.getResources().getString(R.string.buy));

            viewHolder.emptyLayout.setOnClickListener(view -> {
                Analytics.trackClick();

                // The store is opened with an AppLink of type PROMO under the "APP_LINK_KEY"
                // extra, so a tap on the empty card leads to promotions rather than the default
                // store page.
                Intent promoIntent = new Intent(viewHolder.itemView.getContext(), StoreActivity.class);
                promoIntent.putExtra("APP_LINK_KEY", new AppLink(AppLinkType.PROMO));

                viewHolder.itemView.getContext().startActivity(promoIntent);
            });

        } else {
            viewHolder.emptyLayout.setVisibility(View.GONE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(viewHolder.itemView.getContext());
            viewHolder.mRecyclerView.setLayoutManager(mLayoutManager);
            // Focus and nested scrolling are turned off so the inner list does not take focus or
            // scroll on its own inside the outer list; it scrolls with the page instead.
            viewHolder.mRecyclerView.setFocusable(false);
            viewHolder.mRecyclerView.setNestedScrollingEnabled(false);
            if (state.isShowingItems()) {
                viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        // The adapter is refreshed and attached in both branches, so after an empty result the
        // inner list is left with no rows rather than the previous subscriptions.
        updateAdapter();
        viewHolder.mRecyclerView.setAdapter(adapter);

    }

    private void updateAdapter() {
        if (adapter == null) {
            // When isShowingItems is false, a fresh empty list is used, so the inner list shows no
            // rows even if the state holds items.
            adapter = new ProfileSubscriptionCardAdapter(state.isShowingItems() ? state.getItems() : new ArrayList<>());
        } else {
            adapter.setItems(state.isShowingItems() ? state.getItems() : new ArrayList<>());
        }
    }

    private void showErrorState(ViewHolder viewHolder) {
        viewHolder.profileCardErrorText.setText(viewHolder.profileCardErrorText.getResources().getString(R.string.refresh_to_update_text));
    }

    /**
     * With a current state of SUCCESS, an incoming ERROR is dropped and the loaded subscriptions
     * stay on screen. An incoming LOADING or SUCCESS replaces it. With a current state of ERROR,
     * any incoming state replaces it.
     */
    public void setState(ProfileSubscriptionState state) {
        if (this.state != null
                && this.state.getStatus() == ProfileSubscriptionState.Status.SUCCESS
                && state.getStatus() == ProfileSubscriptionState.Status.ERROR) {
            return; // Keep the successful state when an error arrives
        }
        this.state = state;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.balance_card_loading_layout)
        ShimmerFrameLayout loadingLayout;

        @BindView(R.id.profile_card_error_text)
        TextView profileCardErrorText;

        @BindView(R.id.profile_card_heading)
        TextView headerText;

        @BindView(R.id.profile_card_recyclerView)
        RecyclerView mRecyclerView;

        @BindView(R.id.empty_layout)
        View emptyLayout;

        @BindView(R.id.empty_title)
        TextView emptyTitle;

        @BindView(R.id.empty_sub_section)
        TextView emptySubTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Inflates the card layout without attaching it, for a list adapter that needs a new
         * holder of this view type.
         */
        public static ViewHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.profile_lvi_card, parent, false);
            return new ViewHolder(itemView);
        }
    }

}
