package com.milalor.tigoshop.ui.payment.addcard;

import com.milalor.tigo.payment.ui.addCard.model.CardPaymentDetails;

/**
 * Saves a new card; answers with onCardSaved(token) or showError(message).
 */
public interface AddCardPresenter {

    void start();

    void stop();

    void submitCard(CardPaymentDetails paymentDetails, String accountId);
}
