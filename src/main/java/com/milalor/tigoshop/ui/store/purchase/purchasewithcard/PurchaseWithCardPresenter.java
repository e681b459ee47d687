/*
 * Drives the card purchase screen. Each request runs either on the repository or, for saved cards,
 * on the DAO through TaskRunner, and the answer is turned into a view model for the view. The
 * started flag, switched by start and stop, gates every answer through Answer, so callbacks that
 * arrive before start or after stop reach no view. Removing a card chains into a fresh card lookup
 * for the signed-in number.
 */
package com.milalor.tigoshop.ui.store.purchase.purchasewithcard;

import com.milalor.tigoshop.data.injection.ShopDao;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.ui.lvi.store.model.CardManagementViewModel;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseBalanceViewModel;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseResultViewModel;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * Reads the core balance and buys from it through the repository, and the number's saved cards
 * from the card store; answers are dropped after stop().
 */
public class PurchaseWithCardPresenter implements PurchasePresenter {

    private final PurchaseView view;
    private final ShopDao shopDao;
    /**
     * Taken from the app-wide component, whereas shopDao is passed in by the caller.
     */
    private final Repository repository = AppComponent.getInstance().getRepository();
    private boolean started;

    public PurchaseWithCardPresenter(PurchaseView view, ShopDao shopDao) {
        this.view = view;
        this.shopDao = shopDao;
        // Registers itself with the view at construction, so the view can call back as soon as the
        // presenter exists.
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
    public void setBalance(Double price) {
        repository.getCoreBalance(new Answer<Double>() {
            @Override
            void onAnswer(Double balance) {
                // Equal counts as enough: a balance of 3000 against a price of 5000 is low and
                // brings the warning text, while 5000 against 5000 is not low.
                boolean low = balance < price;
                // The amount is formatted with Locale.GERMANY, which groups thousands with dots,
                // and %,.0f drops decimals, so 15000.0 shows as "Gs. 15.000".
                view.showCoreBalance(new PurchaseBalanceViewModel(low,
                        low ? "Tu saldo no alcanza para esta compra. Pagá con tarjeta o recargá." : null,
                        String.format(Locale.GERMANY, "Gs. %,.0f", balance)));
            }

            @Override
            public void onError(Exception error) {
                if (started) {
                    view.showBalanceError();
                }
            }
        });
    }

    @Override
    public void checkMsisdn(String msisdn) {
        // The DAO read runs through TaskRunner. Errors fall to Answer's empty onError, so a failed
        // lookup changes nothing on screen.
        TaskRunner.getInstance().execute(() -> shopDao.getCards(msisdn), new Answer<List<CreditCard>>() {
            @Override
            void onAnswer(List<CreditCard> cards) {
                view.showSavedCards(new CardManagementViewModel(cards));
            }
        });
    }

    @Override
    public void removeCard(CreditCard card) {
        // The number is read once when the removal starts and reused for the reload, so the
        // reloaded list belongs to the same number.
        String msisdn = AuthManager.getMsisdn();
        TaskRunner.getInstance().execute(() -> shopDao.removeCard(msisdn, card.getId()), new Answer<Boolean>() {
            @Override
            void onAnswer(Boolean removed) {
                // The list is reloaded whatever the Boolean says, so the view always shows the
                // store's current cards.
                checkMsisdn(msisdn);
            }

            @Override
            public void onError(Exception error) {
                if (started) {
                    view.showRemoveCardError();
                }
            }
        });
    }

    @Override
    public void purchase(PurchaseRequest request) {
        repository.purchase(request.getProductId(), new Answer<JSONObject>() {
            @Override
            void onAnswer(JSONObject answer) {
                // The answer's status must be exactly "SUCCESS" or "FAIL", because Status.valueOf
                // throws IllegalArgumentException for any other text.
                view.showPurchaseResult(new PurchaseResultViewModel(
                        PurchaseResultViewModel.Status.valueOf(answer.optString("status")),
                        answer.optString("message"), request));
            }

            @Override
            public void onError(Exception error) {
                if (started) {
                    // A failed call is shown as FAIL with the exception's message, and the
                    // request's product texts stay on screen.
                    view.showPurchaseResult(new PurchaseResultViewModel(PurchaseResultViewModel.Status.FAIL,
                            error.getMessage(), request));
                }
            }
        });
    }

    /**
     * A callback that hands its result on only while started; errors are dropped unless overridden.
     */
    private abstract class Answer<T> implements TaskRunner.Callback<T> {

        /**
         * Receives the result only through onSuccess, and only while the presenter is started.
         */
        abstract void onAnswer(T result);

        @Override
        public void onSuccess(T result) {
            if (started) {
                onAnswer(result);
            }
        }

        /**
         * By default an error is dropped. Subclasses that override this method do their own
         * started check.
         */
        @Override
        public void onError(Exception error) {
        }
    }
}
