/*
 * List item for the internet card. bind shows the amount and expiry through the shared holder and
 * wires the card tap to the click listener given at construction. Only for loaded data does it
 * show the details link, wired to the details runnable.
 */
package com.milalor.tigoshop.ui.lvi.balances.internetBalance;

import android.view.View;
import android.view.ViewGroup;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.lvi.balances.BalanceCard;
import com.milalor.tigoshop.ui.lvi.balances.BalanceClickListener;
import com.milalor.tigoshop.ui.lvi.balances.BalanceSummaryViewHolder;

/**
 * Home card with the internet balance: a tap opens the store's internet tab, the details link
 * opens the internet details.
 */
public class InternetBalanceCardLvi implements ListItem<InternetBalanceCardLvi.ViewHolder> {

    private InternetBalanceData data;
    private final Runnable detailsListener;
    private final BalanceClickListener clickListener;

    public InternetBalanceCardLvi(InternetBalanceData data, Runnable detailsListener, BalanceClickListener clickListener) {
        this.data = data;
        this.detailsListener = detailsListener;
        this.clickListener = clickListener;
    }

    public void setData(InternetBalanceData data) {
        this.data = data;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        holder.show(R.string.internet_balance_title, data.getStatus(), data.getAmount(), data.getExpiry());
        // Set on every bind in any state, so the card stays tappable while loading or after an
        // error.
        holder.itemView.setOnClickListener(clickListener);
        // show has just hidden the link, so a recycled holder never keeps a visible link while
        // this card is in ERROR or LOADING.
        if (data.getStatus() == BalanceCard.BalanceStatus.SUCCESS) {
            holder.link.setVisibility(View.VISIBLE);
            // In the other states the link is gone, so an older listener left on it can't be
            // reached.
            holder.link.setOnClickListener(v -> detailsListener.run());
        }
    }

    @Override
    public int getViewType() {
        return 105;
    }

    public static class ViewHolder extends BalanceSummaryViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }

        public static ViewHolder create(ViewGroup parent) {
            return new ViewHolder(inflate(parent));
        }
    }
}
