package com.milalor.tigoshop.base.model.payment;

import com.milalor.tigoshop.data.model.api.TopUpAmount;

import java.io.Serializable;
import java.util.List;

/**
 * Top-up part of a payment: the recipient's phone number, the chosen amount and the amounts offered.
 */
public class TopUpPaymentModel implements Serializable {

    private String recipient;
    private TopUpAmount amount;
    private final List<TopUpAmount> amountOptions;

    public TopUpPaymentModel(String recipient, TopUpAmount amount, List<TopUpAmount> amountOptions) {
        this.recipient = recipient;
        this.amount = amount;
        this.amountOptions = amountOptions;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getPhoneNumber() {
        return recipient;
    }

    public void setPhoneNumber(String phoneNumber) {
        recipient = phoneNumber;
    }

    /**
     * The account topped up is the recipient's number.
     */
    public String getAccountId() {
        return recipient;
    }

    public TopUpAmount getSelectedAmount() {
        return amount;
    }

    public TopUpAmount getAmount() {
        return amount;
    }

    public void setAmount(TopUpAmount amount) {
        this.amount = amount;
    }

    /**
     * The offer bought is the chosen amount.
     */
    public TopUpAmount getOffer() {
        return amount;
    }

    public List<TopUpAmount> getAmountOptions() {
        return amountOptions;
    }
}
