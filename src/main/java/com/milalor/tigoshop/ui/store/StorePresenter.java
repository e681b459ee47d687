package com.milalor.tigoshop.ui.store;

/**
 * Loads what the store screen shows around its tabs: the balance.
 */
public interface StorePresenter {

    void onStart();

    void onStop();

    void loadBalance();
}
