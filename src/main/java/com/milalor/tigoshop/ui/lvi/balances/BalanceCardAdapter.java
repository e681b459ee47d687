/*
 * Fills the inner rows of a balance card from a list of BalanceItem, inflating one
 * balance_lvi_item per entry. Each bind writes the title, subtitle, two optional labels and a
 * divider. Because holders are reused, every branch sets both the shown and the hidden case. The
 * title turns into a link to the shared click listener only when the list holds a single clickable
 * item.
 */
package com.milalor.tigoshop.ui.lvi.balances;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.util.FeatureFlags;

import java.util.List;

/**
 * Adapter for the balance rows of a balance card.
 */
public class BalanceCardAdapter extends RecyclerView.Adapter<BalanceCardAdapter.ViewHolder> {

    private List<BalanceItem> items;
    private BalanceClickListener clickListener;
    /**
     * Starts false, so the last row's divider is hidden unless a caller turns it on.
     */
    private boolean showLastDivider;

    public BalanceCardAdapter(List<BalanceItem> items, BalanceClickListener listener) {
        this.items = items;
        this.clickListener = listener;
    }

    /**
     * The list is kept by reference and every row is redrawn, since no finer change is reported.
     */
    public void setItems(List<BalanceItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override public int getItemCount() {
        // items must not be null here; callers pass an empty list when there is nothing to show.
        return items.size();
    }

    @Override
    public BalanceCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.balance_lvi_item, parent, false);

        return new BalanceCardAdapter.ViewHolder(view);
    }

    @SuppressWarnings("deprecation") @Override
    public void onBindViewHolder(final BalanceCardAdapter.ViewHolder holder, int position) {
        final BalanceItem item = items.get(position);

        holder.balanceTitle.setText(item.getTitle());
        Resources res = holder.balanceTitle.getContext().getResources();
        // Clickable only for a one-item list whose item is not click-disabled; with two items
        // neither title is clickable, whatever the listener.
        if (clickListener != null && isSingleClickable()) {
            holder.balanceTitle.setOnClickListener(clickListener);
            if (FeatureFlags.isLinkStyleEnabled()) {
                holder.balanceTitle.setTextColor(res.getColor(R.color.light_blue));
            } else {
                holder.balanceTitle.setTextColor(res.getColor(R.color.gray));
            }
        } else {
            // Clears any listener and link color left from an earlier row that used this recycled
            // holder.
            holder.balanceTitle.setOnClickListener(null);
            holder.balanceTitle.setTextColor(res.getColor(R.color.black));
        }
        holder.balanceSubTitle.setText(item.getSubtitle());

        // Runs after the color choice above, so a grayed item stays gray even when its title is
        // clickable.
        if (item.getTextStyle() == BalanceItem.TextStyle.SECONDARY_GRAYED) {
            holder.balanceTitle.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray));
        }

        // An empty or null label hides the view, so no blank line takes up space.
        if (!TextUtils.isEmpty(item.getLabel())) {
            holder.balanceLabel.setVisibility(View.VISIBLE);
            holder.balanceLabel.setText(item.getLabel());
        } else {
            holder.balanceLabel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getSubLabel())) {
            holder.balanceSubLabel.setVisibility(View.VISIBLE);
            holder.balanceSubLabel.setText(item.getSubLabel());
        } else {
            holder.balanceSubLabel.setVisibility(View.GONE);
        }

        // Example: with three items and showLastDivider false, position 2 satisfies 2 >= 3 - 1 and
        // hides its divider, while positions 0 and 1 show theirs.
        if (!showLastDivider && position >= getItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does not trigger a redraw, so it only affects rows bound after the call.
     */
    public void setShowLastDivider(boolean showLastDivider){
        this.showLastDivider = showLastDivider;
    }

    private boolean isSingleClickable() {
        return (items.size() == 1  && !items.get(0).isClickDisabled());
    }

        public static class ViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.balance_item_title) TextView balanceTitle;
                @BindView(R.id.balance_item_sub_title) TextView balanceSubTitle;
                @BindView(R.id.balance_amount_label1) TextView balanceLabel;
                @BindView(R.id.balance_amount_label2) TextView balanceSubLabel;
                @BindView(R.id.balance_item_divider) View divider;

                public ViewHolder(View itemView) {
                        super(itemView);
                        ButterKnife.bind(this, itemView);
                    }
                }
    }
