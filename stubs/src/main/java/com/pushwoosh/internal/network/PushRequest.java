package com.pushwoosh.internal.network;

/**
 * Stand-in for the Pushwoosh SDK's request: the server method it calls.
 */
public class PushRequest {

    private final String method;

    public PushRequest(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
