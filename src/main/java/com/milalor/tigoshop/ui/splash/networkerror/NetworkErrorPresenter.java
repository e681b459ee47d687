package com.milalor.tigoshop.ui.splash.networkerror;

/**
 * Checks whether the shop can be reached again.
 */
public interface NetworkErrorPresenter {

    void checkConnection();
}
