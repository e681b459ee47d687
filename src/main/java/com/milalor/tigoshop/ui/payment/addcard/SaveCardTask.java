/*
 * A TaskRunner task whose call returns the signed-in number from AuthManager. onSuccess hands that
 * number, with the card details, to the activity's submitCard, and onError shows the exception's
 * message.
 */
package com.milalor.tigoshop.ui.payment.addcard;

import android.content.Context;

import com.milalor.tigo.payment.ui.addCard.model.CardPaymentDetails;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.TaskRunner;

/**
 * Reads the signed-in account off the UI thread, then has the activity save the new card for it.
 */
public class SaveCardTask extends TaskRunner.Task<String> {

    private final AddCardActivity activity;
    private final CardPaymentDetails paymentDetails;

    public SaveCardTask(Context context, AddCardActivity activity, CardPaymentDetails paymentDetails) {
        this.activity = activity;
        this.paymentDetails = paymentDetails;
    }

    @Override
    public String call() {
        return AuthManager.getMsisdn();
    }

    @Override
    public void onSuccess(String accountId) {
        // The account id is the value that call returned, so the card is saved for the number read
        // at that moment.
        activity.submitCard(paymentDetails, accountId);
    }

    @Override
    public void onError(Exception error) {
        activity.showError(error.getMessage());
    }
}
