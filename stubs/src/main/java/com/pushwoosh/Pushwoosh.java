package com.pushwoosh;

import com.pushwoosh.function.Callback;
import com.pushwoosh.internal.network.NetworkException;
import com.pushwoosh.internal.network.NetworkModule;
import com.pushwoosh.internal.network.PushRequest;

/**
 * Stand-in for the Pushwoosh SDK's entry point: registers the device for pushes with the
 * stand-in Pushwoosh server.
 */
public class Pushwoosh {

    private static final Pushwoosh instance = new Pushwoosh();

    public static Pushwoosh getInstance() {
        return instance;
    }

    public void registerForPushNotifications(Callback<Void, NetworkException> callback) {
        NetworkModule.getRequestManager().sendRequest(new PushRequest("registerDevice"), callback);
    }
}
