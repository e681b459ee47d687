/*
 * List item for the core balance card. It holds the latest data and at bind passes its status,
 * formatted balance and internet text to the shared summary holder, which shows them only when
 * loaded.
 */
package com.milalor.tigoshop.ui.lvi.balances.coreBalanceInternet;

import android.view.View;
import android.view.ViewGroup;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.lvi.balances.BalanceSummaryViewHolder;

/**
 * Home card with the core balance and its internet.
 */
public class CoreBalanceInternetCardLvi implements ListItem<CoreBalanceInternetCardLvi.ViewHolder> {

    private CoreBalanceInternetData data;

    public CoreBalanceInternetCardLvi(CoreBalanceInternetData data) {
        this.data = data;
    }

    /**
     * Replaces the data only; the item must be bound again for the change to show.
     */
    public void setData(CoreBalanceInternetData data) {
        this.data = data;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        holder.show(R.string.core_balance_title, data.getStatus(), data.getBalance(), data.getInternet());
    }

    @Override
    public int getViewType() {
        // Each card class here returns a different view type, which keeps their holders apart.
        return 102;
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
