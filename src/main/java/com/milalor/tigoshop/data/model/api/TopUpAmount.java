/*
 * Holds one top-up option as a Serializable value built field by field. toBuilder starts a new
 * builder from an existing amount's fields. getLabel, getAmountText, getDisplayName and
 * getDescription all answer the name, and getValue answers the price.
 */
package com.milalor.tigoshop.data.model.api;

import java.io.Serializable;

/**
 * One selectable top-up amount or packet, as the backend offers it.
 */
public class TopUpAmount implements Serializable {

    private String id;
    private String type;
    private String productId;
    private String validity;
    /**
     * A boxed Double, so it is null when no price was set.
     */
    private Double price;
    private String name;
    private String msisdn;

    public static Builder builder() {
        return new Builder();
    }

    public Builder toBuilder() {
        // Copies all seven fields into a new builder over a new instance, so changing the copy
        // leaves this amount as it is. For example, a.toBuilder().price(10.0).build() differs from
        // a only in price.
        return builder().id(id).type(type).productId(productId).validity(validity).price(price)
                .name(name).msisdn(msisdn);
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getProductId() {
        return productId;
    }

    public String getValidity() {
        return validity;
    }

    public Double getValue() {
        return price;
    }

    public String getLabel() {
        return name;
    }

    public String getAmountText() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public String getDescription() {
        return name;
    }

    /**
     * The number this amount is the usual one for ("" for none).
     */
    public String getMsisdn() {
        return msisdn;
    }

    /**
     * Builds an amount field by field.
     */
    public static class Builder {

        /**
         * build returns this same instance, so setter calls after build change the amount already
         * returned.
         */
        private final TopUpAmount amount = new TopUpAmount();

        public Builder id(String id) {
            amount.id = id;
            return this;
        }

        public Builder type(String type) {
            amount.type = type;
            return this;
        }

        public Builder productId(String productId) {
            amount.productId = productId;
            return this;
        }

        public Builder validity(String validity) {
            amount.validity = validity;
            return this;
        }

        public Builder price(Double price) {
            amount.price = price;
            return this;
        }

        public Builder name(String name) {
            amount.name = name;
            return this;
        }

        public Builder msisdn(String msisdn) {
            amount.msisdn = msisdn;
            return this;
        }

        public TopUpAmount build() {
            return amount;
        }
    }
}
