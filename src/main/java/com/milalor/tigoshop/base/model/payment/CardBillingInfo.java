/*
 * Holds invoice billing fields for a card as a Serializable value. It is filled either from the
 * add-card flow's additional info or from an edited form through update. update rewrites only
 * holder name, national id and address, so city and zip code keep whatever they had.
 */
package com.milalor.tigoshop.base.model.payment;

import com.milalor.tigo.payment.ui.form.model.AdditionalCardDetails;

import java.io.Serializable;

/**
 * Billing data of a new card: invoice holder name, national id (NIT) and address.
 */
public class CardBillingInfo implements Serializable {

    private String holderName;
    private String nationalId;
    private String address;
    private String city;
    private String zipCode;

    public CardBillingInfo() {
    }

    /**
     * Package-private, so it is built by CardDetailsModel from a card's additional info.
     */
    CardBillingInfo(String holderName, String nationalId, String address) {
        this.holderName = holderName;
        this.nationalId = nationalId;
        this.address = address;
    }

    public void update(AdditionalCardDetails details) {
        holderName = details.getHolderName();
        nationalId = details.getNationalId();
        address = details.getAddress();
    }

    public String getHolderName() {
        return holderName;
    }

    public String getNationalId() {
        return nationalId;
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
}
