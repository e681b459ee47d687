package com.milalor.tigoshop.ui.payment.addcard;

import com.milalor.tigo.payment.ui.addCard.AdditionalCardDetailsEditView;
import com.milalor.tigo.payment.ui.addCard.model.AdditionalInfoHandler;
import com.milalor.tigoshop.util.CardDetailsStorage;

/**
 * Billing values to pre-fill the card form's billing rows: those last paid with, or none (null),
 * so the rows keep their defaults.
 */
public class AdditionalInfoProvider {

    public static AdditionalInfoHandler provide() {
        AdditionalCardDetailsEditView.AdditionalValues values = CardDetailsStorage.getBillingValues();
        return values == null ? null : () -> values;
    }
}
