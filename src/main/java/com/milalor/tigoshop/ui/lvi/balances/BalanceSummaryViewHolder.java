/*
 * Shared holder for the one-figure cards. It finds its four text views once, and show sets them
 * from a load state. Each card class then only supplies its title resource and texts.
 */
package com.milalor.tigoshop.ui.lvi.balances;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.py.R;

/**
 * Holder of the one-figure home cards (main balance, core balance, lend score, internet): a title,
 * the figure (or the loading / error text) and a detail line.
 */
public class BalanceSummaryViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final TextView value;
    public final TextView detail;
    /**
     * Hidden by every show call; a card that wants the link must make it visible after show.
     */
    public final TextView link;

    protected BalanceSummaryViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.balance_summary_title);
        value = itemView.findViewById(R.id.balance_summary_value);
        detail = itemView.findViewById(R.id.balance_summary_detail);
        link = itemView.findViewById(R.id.balance_summary_link);
    }

    protected static View inflate(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.balance_summary_lvi, parent, false);
    }

    public void show(int titleRes, BalanceCard.BalanceStatus status, String figure, String detailText) {
        title.setText(titleRes);
        if (status == BalanceCard.BalanceStatus.SUCCESS) {
            value.setText(figure);
        } else {
            // Any status other than SUCCESS shows a fixed text: ERROR gives balance_error, LOADING
            // gives balance_loading.
            value.setText(status == BalanceCard.BalanceStatus.ERROR ? R.string.balance_error : R.string.balance_loading);
        }
        // Cleared when not loaded, so a recycled holder doesn't keep the previous card's detail.
        detail.setText(status == BalanceCard.BalanceStatus.SUCCESS ? detailText : null);
        // Reset here because holders are reused; InternetBalanceCardLvi turns the link back on
        // after show when its data is loaded.
        link.setVisibility(View.GONE);
    }
}
