/*
 * Serializable pairing of a payment method type with its price, both as a number and as display
 * text, plus the method's name. Being Serializable lets it pass through an Intent extra.
 */
package com.milalor.tigoshop.ui.store.purchase.model;

import java.io.Serializable;

/**
 * One way offered to pay for a product (card or core balance) and its price.
 */
public class PaymentViewModel implements Serializable {

    public enum PaymentMethodType { CARD_PAYMENT, CORE_BALANCE }

    private final PaymentMethodType paymentMethodType;
    /**
     * A boxed Double, so the price may be null, while priceString carries the form that is shown.
     */
    private final Double price;
    private final String priceString;
    private final String paymentName;

    public PaymentViewModel(PaymentMethodType paymentMethodType, Double price, String priceString,
                            String paymentName) {
        this.paymentMethodType = paymentMethodType;
        this.price = price;
        this.priceString = priceString;
        this.paymentName = paymentName;
    }

    public PaymentMethodType getPaymentMethodType() {
        return paymentMethodType;
    }

    public Double getPrice() {
        return price;
    }

    public String getPriceString() {
        return priceString;
    }

    public String getPaymentName() {
        return paymentName;
    }
}
