package com.pushwoosh.internal.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Pushwoosh SDK's RequestStorage, kept under its scrambled name: the requests that
 * could not be sent, kept in memory until they are sent again.
 */
public class e_2 {

    private final List<a_2> requests = new ArrayList<>();

    /** All stored requests. */
    public synchronized List<a_2> a() {
        return new ArrayList<>(requests);
    }

    /** Drops the request with this key. */
    public synchronized void a(String key) {
        for (a_2 request : requests) {
            if (request.a().equals(key)) {
                requests.remove(request);
                return;
            }
        }
    }

    /** Keeps a request to be sent again. */
    public synchronized void b(PushRequest request) {
        requests.add(new a_2(UUID.randomUUID().toString(), request.getMethod()));
    }
}
