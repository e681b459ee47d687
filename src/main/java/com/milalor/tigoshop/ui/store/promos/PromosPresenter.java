package com.milalor.tigoshop.ui.store.promos;

/**
 * Loads the promos tab.
 */
public interface PromosPresenter {

    void start();

    void stop();

    /** Banners first (setBanners), then showPromos or showError. */
    void loadPromos();
}
