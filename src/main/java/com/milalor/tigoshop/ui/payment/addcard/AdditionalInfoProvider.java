package com.milalor.tigoshop.ui.payment.addcard;

import com.milalor.tigo.payment.ui.addCard.model.AdditionalInfoHandler;

/**
 * Billing values to pre-fill the card form's billing rows: none are stored, so the rows keep
 * their defaults.
 */
public class AdditionalInfoProvider {

    public static AdditionalInfoHandler provide() {
        return null;
    }
}
