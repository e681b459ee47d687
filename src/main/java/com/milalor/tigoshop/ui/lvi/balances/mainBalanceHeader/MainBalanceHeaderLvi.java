package com.milalor.tigoshop.ui.lvi.balances.mainBalanceHeader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.lvi.balances.BalanceCard;
import com.milalor.tigoshop.ui.lvi.balances.BalanceSummaryViewHolder;

import java.util.Locale;

/**
 * First row of the home list: the main (prepaid money) balance, loading until setBalance.
 */
public class MainBalanceHeaderLvi implements ListItem<MainBalanceHeaderLvi.ViewHolder> {

    private String balance;

    /**
     * The context is the home screen's; texts are read from the holder's views at bind.
     */
    public MainBalanceHeaderLvi(Context context) {
    }

    public void setBalance(long balance) {
        this.balance = formatAmount(balance);
    }

    /** "Gs. 25.000" */
    public static String formatAmount(long amount) {
        return String.format(new Locale("es", "PY"), "Gs. %,d", amount);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        holder.show(R.string.main_balance_title,
                balance == null ? BalanceCard.BalanceStatus.LOADING : BalanceCard.BalanceStatus.SUCCESS, balance, null);
    }

    @Override
    public int getViewType() {
        return 101;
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
