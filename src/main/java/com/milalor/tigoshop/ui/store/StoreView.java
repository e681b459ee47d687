package com.milalor.tigoshop.ui.store;

/**
 * The store screen as its presenter sees it.
 */
public interface StoreView {

    void setPresenter(StorePresenter presenter);

    void setBalance(String balance);
}
