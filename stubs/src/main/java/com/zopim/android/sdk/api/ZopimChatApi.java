package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.PushData;

/**
 * Stand-in for the Zopim (Zendesk Chat v1) SDK's push entry: with no chat service here, a chat
 * push has nothing more to update.
 */
public class ZopimChatApi {

    public static void onMessageReceived(PushData pushData) {
    }
}
