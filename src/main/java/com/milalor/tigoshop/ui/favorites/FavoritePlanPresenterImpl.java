/*
 * Connects the favourite plan screen to the repository. Each method starts one repository call
 * whose TaskRunner.Callback passes the result or error to the view, but only while subscribed is
 * true. The plan id given to loadFavoritePlan or addFavoriteNumber is kept, and
 * removeFavoriteNumber and checkActiveNumber use that stored id.
 */
package com.milalor.tigoshop.ui.favorites;

import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.ui.favorites.model.FavoriteNumber;
import com.milalor.tigoshop.ui.favorites.model.FavoritePlan;
import com.milalor.tigoshop.ui.lvi.favorites.FavoriteNumberLvi;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONObject;

/**
 * Favourite plan presenter over the repository; answers that arrive while unsubscribed are
 * dropped.
 */
public class FavoritePlanPresenterImpl implements FavoritePlanPresenter {

    private final FavoritePlanView view;
    private final Repository repository;
    /**
     * Set by subscribe and cleared by unsubscribe; every callback that reaches the view checks it
     * first.
     */
    private boolean subscribed;
    /**
     * Null until loadFavoritePlan or addFavoriteNumber runs, so remove and check calls made before
     * either pass a null plan id.
     */
    private String planId;

    public FavoritePlanPresenterImpl(FavoritePlanView view, AppComponent component) {
        this.view = view;
        this.repository = component.getRepository();
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        subscribed = true;
    }

    @Override
    public void unsubscribe() {
        subscribed = false;
    }

    @Override
    public void loadFavoritePlan(String planId) {
        this.planId = planId;
        repository.getFavoritePlan(planId, new TaskRunner.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    // Parsing sits inside the try, so a malformed answer goes to onError and shows
                    // the load error. Exceptions from the two view calls take the same path.
                    FavoritePlan plan = new FavoritePlan(json);
                    if (subscribed) {
                        view.showFavoritePlan(plan);
                        // Both views get the same parsed plan: details first, then prices.
                        view.showPlanPrices(plan);
                    }
                } catch (Exception e) {
                    onError(e);
                }
            }

            @Override
            public void onError(Exception error) {
                if (subscribed) {
                    view.showLoadError();
                }
            }
        });
    }

    @Override
    public void addFavoriteNumber(String planId, String number) {
        this.planId = planId;
        repository.addFavoriteNumber(planId, number, new TaskRunner.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject plan) {
                if (subscribed) {
                    // Reports the number the caller passed, not anything read from the returned
                    // plan.
                    view.onAddFavoriteNumberSuccess(number);
                }
            }

            @Override
            public void onError(Exception error) {
                if (subscribed) {
                    // The view gets the exception's message, which may be null.
                    view.onAddFavoriteNumberError(error.getMessage());
                }
            }
        });
    }

    @Override
    public void removeFavoriteNumber(FavoriteNumber number) {
        repository.removeFavoriteNumber(planId, number.getMsisdn(), new TaskRunner.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject plan) {
                if (subscribed) {
                    view.onRemoveFavoriteNumberSuccess();
                }
            }

            @Override
            public void onError(Exception error) {
                if (subscribed) {
                    view.onRemoveFavoriteNumberError(error.getMessage());
                }
            }
        });
    }

    /** A number that is no longer on the plan loses its row. */
    @Override
    public void checkActiveNumber(FavoriteNumberLvi numberLvi) {
        repository.isActiveNumber(planId, numberLvi.getFavoriteNumber().getMsisdn(), new TaskRunner.Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean active) {
                // Only an answer of false removes the row; a true answer or a failure leaves it.
                if (subscribed && !active) {
                    view.removeFavoriteNumber(numberLvi);
                }
            }

            @Override
            public void onError(Exception error) {
            }
        });
    }
}
