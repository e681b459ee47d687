package com.milalor.tigoshop.ui.home;

/**
 * Loads the balances and the banner of the home screen.
 */
public interface HomePresenter {

    void start();

    void resume();

    void stop();

    void refreshBalances();

    void onPushRegistered();
}
