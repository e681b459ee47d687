package com.milalor.tigoshop.ui.profile;

/**
 * Loads the profile's cards and deletes saved cards.
 */
public interface ProfilePresenter {

    void start();

    void stop();

    void cancelRequests();

    void refresh();

    void getUserInfo(String accessToken);

    void getSubscriptions();

    void getFavoritePlans();

    void deleteCard(String cardId);

    void updateUserInfo(String session, String cardId);
}
