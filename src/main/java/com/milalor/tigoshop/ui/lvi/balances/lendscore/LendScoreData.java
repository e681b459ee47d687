/*
 * Value object for the lend score card: a load state and, once loaded, the borrowable amount as
 * formatted text.
 */
package com.milalor.tigoshop.ui.lvi.balances.lendscore;

import com.milalor.tigoshop.ui.lvi.balances.BalanceCard;

/**
 * Lend score card data: how much balance the user may borrow.
 */
public class LendScoreData {

    private final BalanceCard.BalanceStatus status;
    private String amount;

    /**
     * For ERROR or LOADING; the amount stays null.
     */
    public LendScoreData(BalanceCard.BalanceStatus status) {
        this.status = status;
    }

    public LendScoreData(BalanceCard.BalanceStatus status, String amount) {
        this(status);
        this.amount = amount;
    }

    public BalanceCard.BalanceStatus getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }
}
