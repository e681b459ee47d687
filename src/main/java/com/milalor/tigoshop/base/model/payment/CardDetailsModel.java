/*
 * Holds a card typed by the user as a Serializable value so it can travel inside a payment. It is
 * built from the add-card result and later overwritten from the edited form. Billing data exists
 * only when the add-card result carried additional info.
 */
package com.milalor.tigoshop.base.model.payment;

import com.milalor.tigo.payment.ui.addCard.model.AdditionalInfo;
import com.milalor.tigo.payment.ui.addCard.model.CardPaymentDetails;
import com.milalor.tigo.payment.ui.form.model.CardDetails;

import java.io.Serializable;

import creditcard.entry.core.model.CardType;

/**
 * App-side copy of a card typed by the user, with its optional billing data.
 */
public class CardDetailsModel implements Serializable {

    private String name;
    private String number;
    private CardType cardType;
    private String goodThru;
    private String secureCode;
    private String email;
    private boolean saveOption;
    private CardBillingInfo billingInfo;

    public CardDetailsModel() {
    }

    public CardDetailsModel(CardPaymentDetails details) {
        name = details.getName();
        number = details.getCardNumber();
        cardType = details.getCardType();
        // Gives a zero-padded month and a two-digit year, so month 3 and year 2027 give "03/27".
        goodThru = String.format("%02d/%02d", details.getExpirationMonth(), details.getExpirationYear() % 100);
        secureCode = details.getCvv();
        email = details.getEmail();
        AdditionalInfo info = details.getAdditionalInfo();
        // Without additional info, billingInfo stays null and getNationalId answers null.
        if (info != null) {
            billingInfo = new CardBillingInfo(info.getInvoiceName(), info.getNit(), info.getAddress());
        }
    }

    /**
     * Takes the values of the edited card form.
     */
    public void update(CardDetails form) {
        // Copies the form's card fields, including the save choice, which the constructor leaves
        // false. Email and billing data keep their earlier values.
        name = form.getName();
        number = form.getNumber();
        cardType = form.getCardType();
        goodThru = form.getGoodThru();
        secureCode = form.getSecureCode();
        saveOption = form.isSave();
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Reads the same field as getNumber.
     */
    public String getCardNumber() {
        return number;
    }

    public CardType getCardType() {
        return cardType;
    }

    /**
     * Answers the card type, the same field as getCardType.
     */
    public CardType getCardInfo() {
        return cardType;
    }

    public String getGoodThru() {
        return goodThru;
    }

    public String getSecureCode() {
        return secureCode;
    }

    public String getEmail() {
        return email;
    }

    public boolean getSaveOption() {
        return saveOption;
    }

    public String getNationalId() {
        return billingInfo == null ? null : billingInfo.getNationalId();
    }

    public CardBillingInfo getBillingInfo() {
        return billingInfo;
    }

    public void setBillingInfo(CardBillingInfo billingInfo) {
        this.billingInfo = billingInfo;
    }
}
