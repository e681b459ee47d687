package com.pushwoosh.internal.network;

/**
 * Stand-in for the Pushwoosh SDK's CachedRequest: a request kept in the {@link RequestStorage}
 * under its key ({@link #getKey()}).
 */
public class CachedRequest extends PushRequest {

    private final String key;

    public CachedRequest(String key, String method) {
        super(method);
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
