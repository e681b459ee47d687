/*
 * Value object for the internet card: a load state plus, once loaded, the formatted amount and the
 * expiry text.
 */
package com.milalor.tigoshop.ui.lvi.balances.internetBalance;

import com.milalor.tigoshop.ui.lvi.balances.BalanceCard;

/**
 * Internet balance card data: data left and until when.
 */
public class InternetBalanceData {

    private final BalanceCard.BalanceStatus status;
    private String amount;
    private String expiry;

    /**
     * For ERROR or LOADING; amount and expiry stay null.
     */
    public InternetBalanceData(BalanceCard.BalanceStatus status) {
        this.status = status;
    }

    public InternetBalanceData(BalanceCard.BalanceStatus status, String amount, String expiry) {
        this(status);
        this.amount = amount;
        this.expiry = expiry;
    }

    public BalanceCard.BalanceStatus getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getExpiry() {
        return expiry;
    }
}
