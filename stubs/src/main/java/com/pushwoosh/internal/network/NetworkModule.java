package com.pushwoosh.internal.network;

/**
 * Stand-in for the Pushwoosh SDK's network module: hands out the one request manager.
 */
public class NetworkModule {

    private static final RequestManager requestManager = new RequestManager();

    public static RequestManager getRequestManager() {
        return requestManager;
    }
}
