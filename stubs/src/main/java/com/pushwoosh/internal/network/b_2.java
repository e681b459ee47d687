package com.pushwoosh.internal.network;

/**
 * Stand-in for the Pushwoosh SDK's ConnectionException, kept under its scrambled name: the server
 * could not be reached, so the request is kept to be sent again.
 */
public class b_2 extends NetworkException {

    public b_2(String message) {
        super(message);
    }
}
