package com.milalor.tigo.payment.ui.form.model;

/** Billing form data of a card: holder name, national id (NIT) and address. */
public class AdditionalCardDetails {

    private final String holderName;
    private final String nationalId;
    private final String address;

    public AdditionalCardDetails(String holderName, String nationalId, String address) {
        this.holderName = holderName;
        this.nationalId = nationalId;
        this.address = address;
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
}
