package com.pushwoosh.internal.network;

/**
 * Stand-in for the Pushwoosh SDK's ConnectionException: the server could not be reached, so the
 * request is kept to be sent again.
 */
public class ConnectionException extends NetworkException {

    public ConnectionException(String message) {
        super(message);
    }
}
