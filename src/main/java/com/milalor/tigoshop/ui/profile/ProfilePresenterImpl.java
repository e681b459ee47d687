/*
 * Bridges the profile screen and the repository. Each request hands the repository a Load callback
 * that remembers the generation counter at the moment it was built, and cancelRequests or stop
 * bump that counter, so answers to older requests never reach the view. Answers that do count
 * first stop the refresh spinner and then fill the view. Those answers are the user info (followed
 * by the saved cards when card management is on and the account has cards), subscriptions and
 * favourites as row lists, and card deletion. The constructor registers the presenter with its
 * view.
 */
package com.milalor.tigoshop.ui.profile;

import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.lvi.profile.cardmanagement.CardManagementModel;
import com.milalor.tigoshop.ui.lvi.profile.favorite.FavoriteCard;
import com.milalor.tigoshop.ui.lvi.profile.favorite.ProfileFavoriteCardState;
import com.milalor.tigoshop.ui.lvi.profile.subscription.ProfileSubscriptionState;
import com.milalor.tigoshop.ui.lvi.profile.subscription.SubscriptionCardItem;
import com.milalor.tigoshop.ui.lvi.profile.userinfo.UserInfoModel;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile presenter over the repository. Answers of requests made before cancelRequests or stop
 * are dropped.
 */
public class ProfilePresenterImpl implements ProfilePresenter {

    private final ProfileView view;
    private final Repository repository;
    /** Bumped by cancelRequests and stop; an answer counts only while it is unchanged. */
    private int generation;

    /**
     * Takes the repository from the app component and registers with the view; no request is sent
     * until a get or delete method is called.
     */
    public ProfilePresenterImpl(ProfileView view, AppComponent component) {
        this.view = view;
        this.repository = component.getRepository();
        view.setPresenter(this);
    }

    /** A callback that runs only if no cancel came in between; every answer ends the refresh spinner. */
    private abstract class Load<T> implements TaskRunner.Callback<T> {
        /**
         * Field initialiser, so the generation is captured when the callback is built, which is
         * when the request is made. Example: built at 3, then cancelRequests moves generation to
         * 4, and the answer is ignored.
         */
        private final int requestGeneration = generation;

        abstract void loaded(T result) throws JSONException;

        abstract void failed(Exception error);

        @Override
        public void onSuccess(T result) {
            // A JSON parse error thrown by loaded is sent through onError, so it reaches failed
            // just like a repository error.
            if (requestGeneration == generation) {
                view.stopRefreshing();
                try {
                    loaded(result);
                } catch (JSONException e) {
                    onError(e);
                }
            }
        }

        @Override
        public void onError(Exception error) {
            if (requestGeneration == generation) {
                view.stopRefreshing();
                failed(error);
            }
        }
    }

    /**
     * Nothing is reset here: the generation only grows, so a callback made before stop stays stale
     * after a new start.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
        generation++;
    }

    @Override
    public void cancelRequests() {
        // Same effect as stop: every Load built before this call drops its answer.
        generation++;
    }

    @Override
    public void refresh() {
        // Only clears the error; no request is sent, so reloading is left to the get methods.
        view.hideError();
    }

    @Override
    public void getUserInfo(String accessToken) {
        repository.getUserInfo(accessToken, new Load<JSONObject>() {
            @Override
            void loaded(JSONObject json) {
                // Missing fields become empty strings through optString rather than failing the
                // load.
                view.onUserInfoLoaded(new UserInfoModel(json.optString("name"), json.optString("msisdn"),
                        json.optString("iconUrl")));
                // the saved cards go to the card row, which lists them only for an account with cards
                if (FeatureFlags.isCardManagementEnabled() && AuthManager.hasCards()) {
                    // Cards are requested only after the user info has arrived, and their answer
                    // is also dropped if a cancel comes in between.
                    loadCards();
                }
            }

            @Override
            void failed(Exception error) {
                // True when the failure is an IOException, which the view treats as a network
                // error.
                view.onUserInfoError(error instanceof IOException);
            }
        });
    }

    private void loadCards() {
        repository.getSavedCards(AuthManager.getMsisdn(), new Load<List<CreditCard>>() {
            @Override
            void loaded(List<CreditCard> cards) {
                view.onCardManagementLoaded(new CardManagementModel(1, cards));
            }

            @Override
            void failed(Exception error) {
                // A card load failure goes to the general error, not to the user info error.
                view.showError(error instanceof IOException);
            }
        });
    }

    @Override
    public void getSubscriptions() {
        repository.getSubscriptions(new Load<JSONArray>() {
            @Override
            void loaded(JSONArray rows) throws JSONException {
                // Rows keep the array order; a row without an id makes getString throw, which
                // fails the whole list rather than skipping that row.
                List<SubscriptionCardItem> items = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    // Every subscription row gets the same promo icon, whatever the row holds.
                    items.add(new SubscriptionCardItem(row.getString("id"), row.optString("title"),
                            row.optString("subTitle"), row.optString("rightText"), R.drawable.ic_tab_promo));
                }
                view.onSubscriptionLoaded(new ProfileSubscriptionState(ProfileSubscriptionState.Status.SUCCESS,
                        "Suscripciones", items));
            }

            @Override
            void failed(Exception error) {
                // The section is still sent, with ERROR and no items, so the view can show its
                // failed state alongside the general error.
                view.onSubscriptionLoaded(new ProfileSubscriptionState(ProfileSubscriptionState.Status.ERROR,
                        "Suscripciones", null));
                view.showError(error instanceof IOException);
            }
        });
    }

    @Override
    public void getFavoritePlans() {
        repository.getFavorites(new Load<JSONArray>() {
            @Override
            void loaded(JSONArray rows) throws JSONException {
                List<FavoriteCard> favorites = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    // id and plan are required (getString throws and fails the whole list); the
                    // other fields default to empty strings.
                    favorites.add(new FavoriteCard(row.getString("id"), row.getString("plan"), row.optString("title"),
                            row.optString("subTitle"), row.optString("linkText"), row.optString("status")));
                }
                view.onFavoritesLoaded(new ProfileFavoriteCardState(ProfileFavoriteCardState.LoadState.SUCCESS, favorites));
            }

            @Override
            void failed(Exception error) {
                view.onFavoritesLoaded(new ProfileFavoriteCardState(ProfileFavoriteCardState.LoadState.ERROR));
                view.showError(error instanceof IOException);
            }
        });
    }

    @Override
    public void deleteCard(String cardId) {
        repository.removeCard(AuthManager.getMsisdn(), cardId, new Load<Boolean>() {
            @Override
            void loaded(Boolean removed) {
                // The returned Boolean is not read; any successful answer reports the card as
                // deleted.
                view.onCardDeleted(cardId);
            }

            @Override
            void failed(Exception error) {
                // A failed delete is reported through the user info error path.
                view.onUserInfoError(error instanceof IOException);
            }
        });
    }

    /** The session's card is saved by now: the user info and cards are loaded again. */
    @Override
    public void updateUserInfo(String session, String cardId) {
        // The cards reload only under the same flag and hasCards check as in getUserInfo.
        getUserInfo(AuthManager.getAccessToken());
    }
}
