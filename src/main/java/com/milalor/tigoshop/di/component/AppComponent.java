package com.milalor.tigoshop.di.component;

import com.milalor.tigoshop.data.repository.Repository;

/**
 * The data component that every presenter gets: it hands out the one repository.
 */
public class AppComponent {

    private static AppComponent instance;

    private final Repository repository;

    private AppComponent(Repository repository) {
        this.repository = repository;
    }

    public static synchronized AppComponent getInstance() {
        if (instance == null) {
            instance = new AppComponent(Repository.getInstance());
        }
        return instance;
    }

    public Repository getRepository() {
        return repository;
    }
}
