/*
 * Copies the three billing values out of the edit view once, at construction, so later typing in
 * the view leaves a built AdditionalInfo unchanged.
 */
package com.milalor.tigo.payment.ui.addCard.model;

import com.milalor.tigo.payment.ui.addCard.AdditionalCardDetailsEditView;

/** Billing values (invoice name, NIT, address) as typed in an {@link AdditionalCardDetailsEditView}. */
public class AdditionalInfo {

    private final String invoiceName;
    private final String nit;
    private final String address;

    /**
     * Each getter is read exactly once, here; nothing reads the view again.
     */
    public AdditionalInfo(AdditionalCardDetailsEditView view) {
        invoiceName = view.getInvoiceName();
        nit = view.getNit();
        address = view.getAddress();
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public String getNit() {
        return nit;
    }

    public String getAddress() {
        return address;
    }
}
