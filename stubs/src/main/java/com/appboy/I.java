package com.appboy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Stand-in for Braze (Appboy), kept under its scrambled name: the push hand-off (the SDK's
 * handleBrazeRemoteMessage). A Braze push (data "_ab" = "true") counts as handled; with no Braze
 * service here, nothing is shown for it.
 */
public class I {

    public static boolean a(Context context, RemoteMessage remoteMessage) {
        return "true".equals(remoteMessage.getData().get("_ab"));
    }
}
