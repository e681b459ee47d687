/*
 * Value object for the core card: a load state plus, once loaded, the balance and internet texts
 * already formatted by the presenter.
 */
package com.milalor.tigoshop.ui.lvi.balances.coreBalanceInternet;

import com.milalor.tigoshop.ui.lvi.balances.BalanceCard;

/**
 * Core balance card data: the plan's core balance and the internet that comes with it.
 */
public class CoreBalanceInternetData {

    private final BalanceCard.BalanceStatus status;
    private String balance;
    private String internet;

    /**
     * Used for ERROR or LOADING; balance and internet stay null.
     */
    public CoreBalanceInternetData(BalanceCard.BalanceStatus status) {
        this.status = status;
    }

    public CoreBalanceInternetData(BalanceCard.BalanceStatus status, String balance, String internet) {
        this(status);
        this.balance = balance;
        this.internet = internet;
    }

    public BalanceCard.BalanceStatus getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }

    public String getInternet() {
        return internet;
    }
}
