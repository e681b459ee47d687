/*
 * Holds one saved card's fields, which are set only through the nested builders and read through
 * getters; the item itself has no setters. Both builders write into one shared item:
 * CardFormBuilder uses set-prefixed names, and Builder adds circle and image plus short aliases
 * that delegate to the long setters. build returns the builder's own item, so setter calls made
 * after build still change that card.
 */
package com.milalor.tigo.payment.ui.cardmanagement.model;

import com.milalor.tigo.payment.util.StringUtils;

import creditcard.entry.core.model.CardType;

/** One saved card as the card lists and the confirmation dialog show it. */
public class CardItem {

    private String id;
    private String token;
    private String number;
    private CardType type;
    private String brand;
    private String name;
    private String alias;
    private String expiration;
    private String expirationMonth;
    private String expirationYear;
    private String circle;
    private String image;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Masks on every call; nothing is cached.
     */
    public String getMaskedNumber() {
        return StringUtils.maskCardNumber(number);
    }

    public CardType getType() {
        return type;
    }

    public String getBrand() {
        return brand;
    }

    /** The holder's name, or the masked number for a card without one. */
    public String getName() {
        return name != null ? name : getMaskedNumber();
    }

    public String getAlias() {
        return alias;
    }

    /** The expiry as given, else "month/year"; empty when neither is known. */
    public String getExpiration() {
        if (expiration != null) {
            return expiration;
        }
        // Example: month "05" and year "27" with no expiration give "05/27"; an expiration of
        // "12/26", when set, wins over both.
        return expirationMonth == null ? "" : expirationMonth + "/" + expirationYear;
    }

    public String getCircle() {
        return circle;
    }

    public String getImage() {
        return image;
    }

    /** Builds a {@link CardItem}; the setters that share a meaning set the same value. */
    public static class CardFormBuilder {

        /**
         * Protected so Builder can write circle and image directly; made with the builder, so each
         * builder yields exactly one CardItem.
         */
        protected final CardItem item = new CardItem();

        public CardFormBuilder setId(String id) {
            item.id = id;
            return this;
        }

        public CardFormBuilder setToken(String token) {
            item.token = token;
            return this;
        }

        public CardFormBuilder setNumber(String number) {
            item.number = number;
            return this;
        }

        /**
         * Writes the same field as setNumber, so whichever call comes later wins.
         */
        public CardFormBuilder setCardNumber(String number) {
            return setNumber(number);
        }

        public CardFormBuilder setType(CardType type) {
            item.type = type;
            return this;
        }

        /**
         * Writes the same field as setType; the later call wins.
         */
        public CardFormBuilder setCardType(CardType type) {
            return setType(type);
        }

        public CardFormBuilder setBrand(String brand) {
            item.brand = brand;
            return this;
        }

        /**
         * Leaving this null makes getName fall back to the masked number.
         */
        public CardFormBuilder setHolderName(String name) {
            item.name = name;
            return this;
        }

        public CardFormBuilder setAlias(String alias) {
            item.alias = alias;
            return this;
        }

        public CardFormBuilder setExpiration(String expiration) {
            item.expiration = expiration;
            return this;
        }

        public CardFormBuilder setExpirationMonth(String month) {
            item.expirationMonth = month;
            return this;
        }

        public CardFormBuilder setExpirationYear(String year) {
            item.expirationYear = year;
            return this;
        }

        /**
         * Returns the same instance on every call, not a copy; calling build twice gives one
         * shared card.
         */
        public CardItem build() {
            return item;
        }
    }

    /** The same builder under the short names the payment editor uses. */
    public static class Builder extends CardFormBuilder {

        public Builder circle(String circle) {
            item.circle = circle;
            return this;
        }

        public Builder img(String image) {
            item.image = image;
            return this;
        }

        /**
         * Each short alias returns Builder, not CardFormBuilder, so a chain can still call circle
         * and img afterwards; a set-prefixed call in the chain returns CardFormBuilder and those
         * two are no longer reachable.
         */
        public Builder name(String name) {
            setHolderName(name);
            return this;
        }

        public Builder date(String expiration) {
            setExpiration(expiration);
            return this;
        }

        public Builder number(String number) {
            setNumber(number);
            return this;
        }

        /**
         * bank writes the brand field.
         */
        public Builder bank(String bank) {
            setBrand(bank);
            return this;
        }
    }
}
