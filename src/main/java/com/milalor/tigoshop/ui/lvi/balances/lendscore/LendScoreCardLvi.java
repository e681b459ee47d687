/*
 * List item for the lend score card. At bind it passes the status and formatted amount to the
 * shared summary holder with no detail line, and setData swaps the data for the next bind.
 */
package com.milalor.tigoshop.ui.lvi.balances.lendscore;

import android.view.View;
import android.view.ViewGroup;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.lvi.balances.BalanceSummaryViewHolder;

/**
 * Home card with the amount the user may borrow.
 */
public class LendScoreCardLvi implements ListItem<LendScoreCardLvi.ViewHolder> {

    private LendScoreData data;

    public LendScoreCardLvi(LendScoreData data) {
        this.data = data;
    }

    public void setData(LendScoreData data) {
        this.data = data;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        // The detail is always null, so the card's detail line stays empty in every state.
        holder.show(R.string.lend_score_title, data.getStatus(), data.getAmount(), null);
    }

    @Override
    public int getViewType() {
        return 103;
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
