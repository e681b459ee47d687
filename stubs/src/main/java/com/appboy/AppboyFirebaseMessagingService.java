package com.appboy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Stand-in for Braze (Appboy): the push hand-off. A Braze push (data "_ab" = "true") counts as
 * handled; with no Braze service here, nothing is shown for it.
 */
public class AppboyFirebaseMessagingService {

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        return "true".equals(remoteMessage.getData().get("_ab"));
    }
}
