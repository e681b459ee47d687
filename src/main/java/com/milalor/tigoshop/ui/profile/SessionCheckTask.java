package com.milalor.tigoshop.ui.profile;

import android.content.Context;

import com.milalor.tigoshop.data.injection.DaoInjection;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.SessionManager;
import com.milalor.tigoshop.util.TaskRunner;

/**
 * Checks the pending card session off the UI thread: the session names the card it saved; when
 * that card is among the user's saved cards the transaction went through, otherwise the session
 * has expired.
 */
public class SessionCheckTask extends TaskRunner.Task<CreditCard> {

    private final ProfileView view;

    /** The context is the profile screen, which is also the view told of the outcome. */
    public SessionCheckTask(Context context, ProfileView view) {
        this.view = view;
    }

    @Override
    public CreditCard call() {
        String session = SessionManager.getSession();
        for (CreditCard card : DaoInjection.provideShopDao().getCards(AuthManager.getMsisdn())) {
            if (card.getId().equals(session)) {
                return card;
            }
        }
        throw new IllegalStateException("La sesión de la tarjeta expiró");
    }

    @Override
    public void onSuccess(CreditCard card) {
        view.onTransactionSuccess(card);
    }

    @Override
    public void onError(Exception error) {
        view.onSessionExpired(error.getMessage());
    }
}
