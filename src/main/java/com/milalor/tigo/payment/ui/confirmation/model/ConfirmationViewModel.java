/*
 * Holds the values a payment confirmation shows, filled only through ConfirmationViewModelBuilder
 * and read through getters. The builder writes into one model it creates up front and returns that
 * same model from build. Fields never set keep the Java defaults: null for the strings and the
 * card type, false for nationalIdEnabled.
 */
package com.milalor.tigo.payment.ui.confirmation.model;

import creditcard.entry.core.model.CardType;

/** What a payment confirmation shows: the payer and card, the national id, the purchase and billing. */
public class ConfirmationViewModel {

    private String nameOnCard;
    /**
     * Kept exactly as given; nothing here masks it.
     */
    private String cardNumber;
    private CardType cardType;
    /**
     * False unless the builder turns it on; the title and id are set separately and are stored
     * either way.
     */
    private boolean nationalIdEnabled;
    private String nationalIdTitle;
    private String nationalId;
    private String phoneNumber;
    private String description;
    /**
     * Backs both getHeaderText and getProductName.
     */
    private String productName;
    /**
     * Address, city and zip code are only ever written together, by setBillingInfo.
     */
    private String address;
    private String city;
    private String zipCode;

    /** The product's name heads a product payment; a top-up has none, so no header. */
    public String getHeaderText() {
        // Example: a builder given the product name "Pack" yields the header "Pack"; one never
        // given a product name yields null.
        return productName;
    }

    public String getNameOnCard() {
        return nameOnCard;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public CardType getCardType() {
        return cardType;
    }

    public boolean isNationalIdEnabled() {
        return nationalIdEnabled;
    }

    public String getNationalIdTitle() {
        return nationalIdTitle;
    }

    public String getNationalId() {
        return nationalId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getProductName() {
        return productName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    /** Builds a {@link ConfirmationViewModel}. */
    public static class ConfirmationViewModelBuilder {

        /**
         * One model per builder; build hands out this instance rather than a copy, so setters
         * called after build still change the returned model.
         */
        private final ConfirmationViewModel model = new ConfirmationViewModel();

        public ConfirmationViewModelBuilder setNameOnCard(String nameOnCard) {
            model.nameOnCard = nameOnCard;
            return this;
        }

        public ConfirmationViewModelBuilder setCardNumber(String cardNumber) {
            model.cardNumber = cardNumber;
            return this;
        }

        public ConfirmationViewModelBuilder setCardType(CardType cardType) {
            model.cardType = cardType;
            return this;
        }

        public ConfirmationViewModelBuilder setNationalIdEnabled(boolean nationalIdEnabled) {
            model.nationalIdEnabled = nationalIdEnabled;
            return this;
        }

        public ConfirmationViewModelBuilder setNationalIdTitle(String nationalIdTitle) {
            model.nationalIdTitle = nationalIdTitle;
            return this;
        }

        public ConfirmationViewModelBuilder setNationalId(String nationalId) {
            model.nationalId = nationalId;
            return this;
        }

        public ConfirmationViewModelBuilder setPhoneNumber(String phoneNumber) {
            model.phoneNumber = phoneNumber;
            return this;
        }

        public ConfirmationViewModelBuilder setDescription(String description) {
            model.description = description;
            return this;
        }

        public ConfirmationViewModelBuilder setProductName(String productName) {
            model.productName = productName;
            return this;
        }

        /**
         * Each call replaces all three fields, so passing null for one of them clears it.
         */
        public ConfirmationViewModelBuilder setBillingInfo(String address, String city, String zipCode) {
            model.address = address;
            model.city = city;
            model.zipCode = zipCode;
            return this;
        }

        public ConfirmationViewModel build() {
            return model;
        }
    }
}
