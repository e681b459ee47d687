/*
 * Registers itself with the view. On submitCard it passes the card details and the account id to
 * the repository and relays the result to the view. An answer that arrives while stopped is
 * discarded rather than kept, and stop does not cancel the save itself.
 */
package com.milalor.tigoshop.ui.payment.addcard;

import com.milalor.tigo.payment.ui.addCard.model.CardPaymentDetails;
import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.util.TaskRunner;

/**
 * Saves the card in the user's card store; answers are dropped after stop().
 */
public class AddCardPresenterImpl implements AddCardPresenter {

    private final AddCardActivityView view;
    private final Repository repository;
    private boolean started;

    public AddCardPresenterImpl(AddCardActivityView view, AppComponent component) {
        this.view = view;
        repository = component.getRepository();
        view.setPresenter(this);
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public void submitCard(CardPaymentDetails paymentDetails, String accountId) {
        repository.saveCard(paymentDetails, accountId, new TaskRunner.Callback<String>() {
            @Override
            public void onSuccess(String token) {
                if (started) {
                    // The token that the repository returns on success is what the view receives
                    // as the saved card's id.
                    view.onCardSaved(token);
                }
            }

            @Override
            public void onError(Exception error) {
                if (started) {
                    // getMessage() can be null, and a null message is passed on as it is.
                    view.showError(error.getMessage());
                }
            }
        });
    }
}
