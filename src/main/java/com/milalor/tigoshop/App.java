package com.milalor.tigoshop;

import android.app.Application;
import android.content.Context;

import timber.log.Timber;

/**
 * The application: keeps the one instance so that code without a context (list items, services,
 * the static helpers in util) can reach it, and plants the log tree that analytics events go to.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
