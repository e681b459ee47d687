package com.pushwoosh;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Stand-in for the Pushwoosh SDK's FCM hand-off: tells whether the message is a Pushwoosh push
 * (data "pw_msg" = "1"); with no Pushwoosh service here, nothing is shown for it.
 */
public class PushwooshFcmHelper {

    public static boolean onMessageReceived(RemoteMessage remoteMessage) {
        return "1".equals(remoteMessage.getData().get("pw_msg"));
    }
}
