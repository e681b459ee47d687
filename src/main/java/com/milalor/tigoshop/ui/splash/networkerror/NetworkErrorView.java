package com.milalor.tigoshop.ui.splash.networkerror;

/**
 * The no-connection screen as its presenter sees it.
 */
public interface NetworkErrorView {

    void setPresenter(NetworkErrorPresenter presenter);

    void navigateToSplash();

    void onNetworkError();
}
