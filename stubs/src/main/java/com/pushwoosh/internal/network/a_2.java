package com.pushwoosh.internal.network;

/**
 * Stand-in for the Pushwoosh SDK's CachedRequest, kept under its scrambled name: a request kept in
 * the {@link e_2} store under its key ({@link #a()}).
 */
public class a_2 extends PushRequest {

    private final String key;

    public a_2(String key, String method) {
        super(method);
        this.key = key;
    }

    public String a() {
        return key;
    }
}
