package com.milalor.tigoshop.stub;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the card billing service (card tokens and charges), which can't be had here. It
 * charges nothing: every charge is answered unpaid (declined) unless test code has set it to paid.
 */
public final class Billing {

    /**
     * Only test code sets this.
     */
    static boolean paid;

    private static int transactions;

    private Billing() {
    }

    /**
     * @return the token that stands for the card in later charges; like a processor's token it
     * keeps the card's last four digits, by which the app shows a saved card
     */
    public static String tokenize(String cardNumber) {
        return "tok_" + UUID.randomUUID() + "_" + cardNumber.substring(Math.max(0, cardNumber.length() - 4));
    }

    /**
     * @param card the card's token or number
     * @return "paid", the processor's "transactionId" and, when paid, an "authorizationCode"
     */
    public static synchronized JSONObject charge(String card, double amount) throws JSONException {
        transactions++;
        JSONObject answer = new JSONObject().put("paid", paid).put("transactionId", "P" + transactions);
        return paid ? answer.put("authorizationCode", "A" + transactions) : answer;
    }
}
