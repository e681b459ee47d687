package com.milalor.tigoshop.ui.splash;

/**
 * Loads the config, signs in with a Tigo ID code and checks the account for the start-up screen.
 */
public interface SplashPresenter {

    void start();

    void stop();

    void getConfig();

    void loginWithCode(String code);

    void startNativeLogin();

    void loadAccountStatus();

    void getAccountDetails();
}
