/*
 * Callbacks the profile presenter and the card session check use to fill the profile screen:
 * loaded sections arrive as models or states, and failures arrive as a flag that tells network
 * errors from other errors.
 */
package com.milalor.tigoshop.ui.profile;

import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.ui.lvi.profile.cardmanagement.CardManagementModel;
import com.milalor.tigoshop.ui.lvi.profile.favorite.ProfileFavoriteCardState;
import com.milalor.tigoshop.ui.lvi.profile.subscription.ProfileSubscriptionState;
import com.milalor.tigoshop.ui.lvi.profile.userinfo.UserInfoModel;

/**
 * Profile screen: user info, saved cards, subscriptions and favourites, and the pending card
 * session's outcome.
 */
public interface ProfileView {

    void setPresenter(ProfilePresenter presenter);

    void hideError();

    void showError(boolean isNetworkError);

    void onUserInfoError(boolean isNetworkError);

    /**
     * Called on every answer the profile presenter does not drop, before the data or the error is
     * passed on.
     */
    void stopRefreshing();

    void onUserInfoLoaded(UserInfoModel model);

    void onTransactionSuccess(CreditCard creditCard);

    void onCardDeleted(String cardId);

    void onSessionExpired(String message);

    void onSubscriptionLoaded(ProfileSubscriptionState subscriptionState);

    void onFavoritesLoaded(ProfileFavoriteCardState favorites);

    void onCardManagementLoaded(CardManagementModel cardManagementState);
}
