package com.pushwoosh.repository;

import com.pushwoosh.internal.network.RequestStorage;

/**
 * Stand-in for the Pushwoosh SDK's RepositoryModule: hands out the one request store.
 */
public class RepositoryModule {

    private static final RequestStorage requestStorage = new RequestStorage();

    public static RequestStorage getRequestStorage() {
        return requestStorage;
    }
}
