package com.pushwoosh.internal.network;

/**
 * Stand-in for the Pushwoosh SDK's failed request: the server refused it.
 */
public class NetworkException extends Exception {

    public NetworkException(String message) {
        super(message);
    }
}
