package com.milalor.tigo.payment.ui.addCard.model;

import com.milalor.tigo.payment.ui.addCard.CardDetailsEditView;

import creditcard.entry.core.model.CardType;

/** The card as typed in a {@link CardDetailsEditView}, with the billing info when it was asked for. */
public class CardPaymentDetails {

    private final String name;
    private final String cardNumber;
    private final CardType cardType;
    private final int expirationMonth;
    private final int expirationYear;
    private final String cvv;
    private final String email;
    private final AdditionalInfo additionalInfo;

    public CardPaymentDetails(CardDetailsEditView view, AdditionalInfo additionalInfo) {
        name = view.getName();
        cardNumber = view.getCardNumber();
        cardType = view.getCardType();
        expirationMonth = view.getExpirationMonth();
        expirationYear = view.getExpirationYear();
        cvv = view.getCVV();
        email = view.getEmail();
        this.additionalInfo = additionalInfo;
    }

    public String getName() {
        return name;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public CardType getCardType() {
        return cardType;
    }

    /** 1 to 12, or 0 when no month was picked. */
    public int getExpirationMonth() {
        return expirationMonth;
    }

    /** The full year, or 0 when no year was picked. */
    public int getExpirationYear() {
        return expirationYear;
    }

    public String getCvv() {
        return cvv;
    }

    public String getEmail() {
        return email;
    }

    /** Null unless the billing checkbox was ticked. */
    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public boolean isCardValid() {
        return cardType != null && cardType.isValid(cardNumber);
    }

    /** "VISA" or "MASTERCARD", as payment methods are named; null without a card type. */
    public String getCardNetwork() {
        return cardType == null ? null : cardType.name();
    }

    /** The card type's friendly name ("Visa", "Mastercard"); null without a card type. */
    public String getCardIssuer() {
        return cardType == null ? null : cardType.friendlyName;
    }
}
