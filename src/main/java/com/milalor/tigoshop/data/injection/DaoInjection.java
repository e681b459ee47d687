/*
 * Creates the one ShopDao lazily from the app context on first request and returns that same
 * instance afterwards. The method is synchronized so that two concurrent first calls cannot build
 * two instances.
 */
package com.milalor.tigoshop.data.injection;

import com.milalor.tigoshop.App;

/**
 * Hands out the app's local stores.
 */
public class DaoInjection {

    private static ShopDao shopDao;

    public static synchronized ShopDao provideShopDao() {
        if (shopDao == null) {
            shopDao = new ShopDao(App.getContext());
        }
        return shopDao;
    }
}
