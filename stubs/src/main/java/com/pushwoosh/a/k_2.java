package com.pushwoosh.a;

import com.pushwoosh.internal.network.e_2;

/**
 * Stand-in for the Pushwoosh SDK's RepositoryModule, kept under its scrambled name: hands out the
 * one request store.
 */
public class k_2 {

    private static final e_2 requestStorage = new e_2();

    public static e_2 d() {
        return requestStorage;
    }
}
