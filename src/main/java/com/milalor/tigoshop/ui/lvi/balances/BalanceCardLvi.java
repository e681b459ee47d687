/*
 * A list row that shows one balance card in one of three states: a loading shimmer, an error
 * message, or a nested list of balance rows. The state comes from the BalanceCard it holds.
 * bindViewHolder switches visibilities by status, and only the success path builds the inner list
 * through bindRecyclerView and updateAdapter. updateAdapter creates or refills a
 * BalanceCardAdapter kept on this item. setState swaps the card without rebinding, so a change
 * shows on the next bind. The view type comes from the constructor, so cards built from this class
 * can report different view types.
 */
package com.milalor.tigoshop.ui.lvi.balances;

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

import java.util.ArrayList;

/**
 * BalanceList item to get the adaptable cardViews for Balance.
 */

public class BalanceCardLvi implements ListItem<BalanceCardLvi.ViewHolder> {
    private BalanceCard state;
    /**
     * Created on the first successful bind and then refilled, so the same adapter is reused across
     * binds of this item.
     */
    private BalanceCardAdapter adapter;
    private final int viewType;
    protected BalanceClickListener listener;

    public BalanceCardLvi(BalanceCard item, int balanceCardViewType, BalanceClickListener listener) {
        this.viewType = balanceCardViewType;
        this.state = item;
        this.listener = listener;
    }

    private void bindRecyclerView(ViewHolder holder) {
        // A fresh layout manager is set on each bind, since a recycled RecyclerView may still
        // carry one from another card.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(holder.itemView.getContext());
        holder.mRecyclerView.setLayoutManager(mLayoutManager);
        holder.mRecyclerView.setFocusable(false);
        holder.mRecyclerView.setNestedScrollingEnabled(false);

        holder.headerText.setText(state.getHeader());
        if (state.hasBalances()) {
            holder.mRecyclerView.setVisibility(View.VISIBLE);
        }
        // updateAdapter must run first, because adapter is still null before the first successful
        // bind.
        updateAdapter();
        // False hides the divider under the last balance row, so the card's list ends without a
        // trailing line.
        adapter.setShowLastDivider(false);
        holder.mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        // Any status other than these three leaves every view as the holder last had it.
        if (state.getStatus() == BalanceCard.BalanceStatus.SUCCESS) {
            holder.loadingLayout.setVisibility(View.GONE);
            holder.loadingLayout.stopShimmer();
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            holder.balanceCardErrorText.setVisibility(View.GONE);
            bindRecyclerView(holder);
        } else if (state.getStatus() == BalanceCard.BalanceStatus.ERROR) {
            holder.loadingLayout.setVisibility(View.GONE);
            holder.loadingLayout.stopShimmer();
            holder.mRecyclerView.setVisibility(View.GONE);
            holder.balanceCardErrorText.setVisibility(View.VISIBLE);
            showError(holder);
        } else if (state.getStatus() == BalanceCard.BalanceStatus.LOADING) {
            // Shimmer is stopped in both other branches, so the animation runs only while loading
            // is visible.
            holder.loadingLayout.startShimmer();
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.mRecyclerView.setVisibility(View.GONE);
            holder.balanceCardErrorText.setVisibility(View.GONE);
        }
    }

    private void updateAdapter() {
        if (adapter == null) {
            // With no balances an empty list is passed, so the adapter's count reads zero and does
            // not fail on null.
            adapter = new BalanceCardAdapter(state.hasBalances() ? state.getBalances() : new ArrayList<BalanceItem>(), listener);
        } else {
            adapter.setItems(state.hasBalances() ? state.getBalances() : new ArrayList<BalanceItem>());
        }
    }

    private void showError(ViewHolder holder) {
        holder.balanceCardErrorText.setText(state.getErrorMessage());
        holder.headerText.setText(state.getHeader());
        if (listener != null) {
            // Tapping the error text goes to the same listener that the balance title uses.
            holder.balanceCardErrorText.setOnClickListener(listener);
        }
    }

    @Override public int getViewType() {
        return viewType;
    }

    // A loaded card is not replaced by an error state.
    public void setState(BalanceCard item) {
        // Only success followed by error is ignored. Example: SUCCESS then LOADING replaces the
        // state, so a later ERROR is accepted.
        if (state == null || state.getStatus() != BalanceCard.BalanceStatus.SUCCESS || item.getStatus() != BalanceCard.BalanceStatus.ERROR) {
            this.state = item;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.balance_card_loading_layout) ShimmerFrameLayout loadingLayout;
        @BindView(R.id.balance_card_recyclerView) RecyclerView mRecyclerView;
        @BindView(R.id.balance_card_heading) TextView headerText;
        @BindView(R.id.balance_card_error_text) TextView balanceCardErrorText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Inflates the card layout with attachToRoot false, leaving RecyclerView to attach the
         * view.
         */
        public static ViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.balance_lvi_card_view, parent, false);
            return new ViewHolder(view);
        }
    }
}
