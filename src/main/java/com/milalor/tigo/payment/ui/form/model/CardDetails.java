/*
 * Carries card form data built with CardDetails.Builder, whose setters write straight into one
 * instance that build returns.
 */
package com.milalor.tigo.payment.ui.form.model;

import creditcard.entry.core.model.CardType;

/** Card form data: holder name, number, expiry, card type, CVV and whether to save the card. */
public class CardDetails {

    private String name;
    private String number;
    private String date;
    /**
     * Stays false when the builder never calls save.
     */
    private boolean save;
    /**
     * Null unless set; nothing here checks it against the number.
     */
    private CardType cardType;
    /**
     * The expiry as text, read through getGoodThru and set by goodthru.
     */
    private String goodThru;
    private String secureCode;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public boolean isSave() {
        return save;
    }

    public CardType getCardType() {
        return cardType;
    }

    public String getGoodThru() {
        return goodThru;
    }

    public String getSecureCode() {
        return secureCode;
    }

    /** Builds a {@link CardDetails}. */
    public static class Builder {

        /**
         * Made with the builder; build returns this instance, not a copy, so later builder calls
         * still change it.
         */
        private final CardDetails details = new CardDetails();

        public Builder name(String name) {
            details.name = name;
            return this;
        }

        public Builder number(String number) {
            details.number = number;
            return this;
        }

        public Builder date(String date) {
            details.date = date;
            return this;
        }

        public Builder save(boolean save) {
            details.save = save;
            return this;
        }

        public Builder cardType(CardType cardType) {
            details.cardType = cardType;
            return this;
        }

        public Builder goodthru(String goodThru) {
            details.goodThru = goodThru;
            return this;
        }

        /**
         * Stored as given, with no length or digit check.
         */
        public Builder secureCode(String secureCode) {
            details.secureCode = secureCode;
            return this;
        }

        public CardDetails build() {
            return details;
        }
    }
}
