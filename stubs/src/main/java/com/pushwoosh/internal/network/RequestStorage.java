package com.pushwoosh.internal.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Pushwoosh SDK's RequestStorage: the requests that could not be sent, kept in
 * memory until they are sent again.
 */
public class RequestStorage {

    private final List<CachedRequest> requests = new ArrayList<>();

    /** All stored requests. */
    public synchronized List<CachedRequest> getAll() {
        return new ArrayList<>(requests);
    }

    /** Drops the request with this key. */
    public synchronized void remove(String key) {
        for (CachedRequest request : requests) {
            if (request.getKey().equals(key)) {
                requests.remove(request);
                return;
            }
        }
    }

    /** Keeps a request to be sent again. */
    public synchronized void add(PushRequest request) {
        requests.add(new CachedRequest(UUID.randomUUID().toString(), request.getMethod()));
    }
}
