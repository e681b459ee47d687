/*
 * Holds one voice, SMS or extra card: its type and load state and, when loaded, a header with its
 * rows, or on failure an error message. Values are set in the constructors and only read
 * afterwards.
 */
package com.milalor.tigoshop.ui.lvi.balances;

import java.util.List;

/**
 * One balance card of the home screen (voice, SMS or extra balances) in its load state.
 */
public class BalanceCard {

    public enum BalanceStatus { LOADING, SUCCESS, ERROR }

    public enum BalanceType { VOICE, SMS, EXTRA }

    private final BalanceType type;
    private final BalanceStatus status;
    private String header;
    private List<BalanceItem> balances;
    private String errorMessage;

    /**
     * Leaves header, rows and error message null.
     */
    public BalanceCard(BalanceType type, BalanceStatus status) {
        this.type = type;
        this.status = status;
    }

    public BalanceCard(BalanceType type, BalanceStatus status, String header, List<BalanceItem> balances, String errorMessage) {
        this(type, status);
        this.header = header;
        this.balances = balances;
        this.errorMessage = errorMessage;
    }

    public BalanceType getType() {
        return type;
    }

    public BalanceStatus getStatus() {
        return status;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Returns false both for null rows and for an empty list, so callers need no separate null
     * check.
     */
    public boolean hasBalances() {
        return balances != null && !balances.isEmpty();
    }

    public List<BalanceItem> getBalances() {
        return balances;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
