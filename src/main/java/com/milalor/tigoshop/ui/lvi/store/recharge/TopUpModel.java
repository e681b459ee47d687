/*
 * Keeps the row's state and amount list fixed from construction, while the typed number and the
 * chosen amount change through setters. Two getters share the number field and two setters share
 * the amount field, so either one of each pair reads or writes the same value.
 */
package com.milalor.tigoshop.ui.lvi.store.recharge;

import com.milalor.tigoshop.data.model.api.TopUpAmount;

import java.util.List;

/**
 * State of the card top-up row: 0 disabled, 1 phone entry with the amounts, 2 retry; the number
 * typed and the amount to preselect.
 */
public class TopUpModel {

    private final int state;
    private final List<TopUpAmount> amounts;
    private String phoneNumber;
    private TopUpAmount preselectedAmount;

    public TopUpModel(int state) {
        // Leaves the amounts null, which makes isAmountListVisible false.
        this(state, null);
    }

    public TopUpModel(int state, List<TopUpAmount> amounts) {
        this.state = state;
        this.amounts = amounts;
    }

    public int getState() {
        return state;
    }

    public List<TopUpAmount> getAmounts() {
        return amounts;
    }

    public boolean isAmountListVisible() {
        return amounts != null && !amounts.isEmpty();
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRecipient() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public TopUpAmount getPreselectedAmount() {
        return preselectedAmount;
    }

    public void setSelectedAmount(TopUpAmount amount) {
        preselectedAmount = amount;
    }

    public void setAmount(TopUpAmount amount) {
        preselectedAmount = amount;
    }
}
