/*
 * Holds one saved card as a Serializable value whose fields are set only through the Builder and
 * read through getters, several of them aliases of one field. getFriendlyName prefers the card
 * type's friendly name, and getExpiration joins month and year as stored.
 */
package com.milalor.tigoshop.data.model.api;

import java.io.Serializable;

import creditcard.entry.core.model.CardType;

/**
 * One saved card of the user; the card store keeps its number masked (last four digits).
 */
public class CreditCard implements Serializable {

    private String id;
    private String token;
    private String alias;
    private String holderName;
    private String cardNumber;
    /**
     * A Boolean object, so it is null for a card built without setEnabled.
     */
    private Boolean enabled;
    private String issuer;
    private String expirationMonth;
    private String expirationYear;
    private CardType cardType;
    private Double amountValue;

    public static Builder builder() {
        // Each call starts a fresh card.
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getAlias() {
        return alias;
    }

    public String getHolderName() {
        return holderName;
    }

    /**
     * getName and getHolderName answer the same field, as do getNumber and getCardNumber.
     */
    public String getName() {
        return holderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getNumber() {
        return cardNumber;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getIssuer() {
        return issuer;
    }

    /**
     * getBrand, getCardBrand, getBank and getIssuer all answer the issuer.
     */
    public String getBrand() {
        return issuer;
    }

    public String getCardBrand() {
        return issuer;
    }

    public String getBank() {
        return issuer;
    }

    public String getFriendlyName() {
        // Falls back to the issuer only when no card type is set. For cards read from the card
        // store the two values are equal anyway.
        return cardType == null ? issuer : cardType.friendlyName;
    }

    public String getExpirationMonth() {
        return expirationMonth;
    }

    public String getExpirationYear() {
        return expirationYear;
    }

    public String getExpiration() {
        // Joins the stored strings unchanged, so month "3" and year "2027" give "3/2027", and any
        // unset part prints as "null".
        return expirationMonth + "/" + expirationYear;
    }

    public String getExpiryDate() {
        return getExpiration();
    }

    /**
     * Saved cards carry no art of their own: no circle colour and no image.
     */
    public String getCircle() {
        return null;
    }

    public String getImage() {
        return null;
    }

    public CardType getCardType() {
        return cardType;
    }

    /**
     * Amount of the payment the card was saved with, if any.
     */
    public Double getAmountValue() {
        return amountValue;
    }

    /**
     * Builds a card field by field.
     */
    public static class Builder {

        /**
         * The builder fills this one instance and build returns it without copying, so setter
         * calls after build change the card already handed out. Use one builder per card.
         */
        private final CreditCard card = new CreditCard();

        public Builder setId(String id) {
            card.id = id;
            return this;
        }

        public Builder setToken(String token) {
            card.token = token;
            return this;
        }

        public Builder setAlias(String alias) {
            card.alias = alias;
            return this;
        }

        public Builder setHolderName(String holderName) {
            card.holderName = holderName;
            return this;
        }

        public Builder setCardNumber(String cardNumber) {
            card.cardNumber = cardNumber;
            return this;
        }

        public Builder setEnabled(Boolean enabled) {
            card.enabled = enabled;
            return this;
        }

        public Builder setIssuer(String issuer) {
            card.issuer = issuer;
            return this;
        }

        public Builder setExpirationMonth(String expirationMonth) {
            card.expirationMonth = expirationMonth;
            return this;
        }

        public Builder setExpirationYear(String expirationYear) {
            card.expirationYear = expirationYear;
            return this;
        }

        public Builder setCardType(CardType cardType) {
            card.cardType = cardType;
            return this;
        }

        public CreditCard build() {
            return card;
        }
    }
}
