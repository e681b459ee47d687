package com.milalor.tigo.payment.ui.addCard.model;

import com.milalor.tigo.payment.ui.addCard.AdditionalCardDetailsEditView;

/** Supplies stored billing values that pre-fill the rows of an {@link AdditionalCardDetailsEditView}. */
public interface AdditionalInfoHandler {

    AdditionalCardDetailsEditView.AdditionalValues getAdditionalValues();
}
