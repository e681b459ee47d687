/*
 * Holds a purchase's status text and message exactly as the server sent them, and Status.fromValue
 * maps the text to a Status.
 */
package com.milalor.tigoshop.data.remote.model;

/**
 * Server status of a Tigo Money (MFS) purchase, with its message.
 */
public class MfsPurchaseStatus {

    public enum Status {
        SUCCESS,
        REVERSED,
        ABANDONED,
        TIMED_OUT,
        AUTHORIZED,
        WAITING_FOR_CALLBACK,
        FAILED;

        /** An unknown value counts as FAILED. */
        public static Status fromValue(String value) {
            // Compares names ignoring case, so "success" and "Success" both give SUCCESS. Null or
            // any other text matches nothing and ends at FAILED.
            for (Status status : values()) {
                if (status.name().equalsIgnoreCase(value)) {
                    return status;
                }
            }
            return FAILED;
        }
    }

    /**
     * Kept as received, so convert it with Status.fromValue.
     */
    private final String status;
    private final String message;

    public MfsPurchaseStatus(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
