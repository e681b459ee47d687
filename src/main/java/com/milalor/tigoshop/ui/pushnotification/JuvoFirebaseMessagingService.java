/*
 * Shows a local chat notification for chat pushes and hands every push that Braze does not take to
 * both the chat SDK and Pushwoosh. The notification manager and a single builder are created on
 * the first chat push and reused afterwards. Each later notification therefore overwrites the
 * title and text of the same builder and is posted under id 0, replacing the one already shown.
 */
package com.milalor.tigoshop.ui.pushnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.appboy.AppboyFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.milalor.tigoshop.App;
import com.milalor.tigoshop.py.R;
import com.pushwoosh.PushwooshFcmHelper;
import com.zopim.android.sdk.api.ZopimChatApi;
import com.zopim.android.sdk.model.PushData;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

/**
 * Offers each FCM message to Braze first. Otherwise it may show a chat notification for END or
 * MESSAGE pushes, then forwards the message to Zopim and Pushwoosh.
 */
public class JuvoFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Both fields are null until initNotification runs and are set together, so a non-null manager
     * means the builder is ready too.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Resolved through the App singleton when the service instance is constructed, so the
     * application object must already exist; the texts stay fixed for the life of the service.
     */
    private String endChatTitle = App.getInstance().getString(R.string.push_notification_title_for_end_chat);
    private String endChatContent = App.getInstance().getString(R.string.push_notification_content_for_end_chat);
    private String newMessageTitle = App.getInstance().getString(R.string.push_notification_title_for_new_message);


    private void initNotification() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationBuilder = new NotificationCompat.Builder(this, "tigoshop_zendesk_chat")
                    .setSmallIcon(R.drawable.pw_notification);

            // Channels exist only from Android O, so older versions get the default sound through
            // the builder instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("tigoshop_zendesk_chat",
                        "tigoshop_zendesk",
                        NotificationManager.IMPORTANCE_HIGH
                );
                notificationBuilder.setChannelId("tigoshop_zendesk_chat");
                notificationManager.createNotificationChannel(channel);
            } else {
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            }

            Intent intentNotificationClicked = new Intent(this, ZopimChatActivity.class);
            // Tapping the notification opens the chat screen on top of its declared parent stack;
            // request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and FLAG_IMMUTABLE
            // stops other apps filling in its intent.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(intentNotificationClicked);
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setAutoCancel(true);
        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A true result means Braze consumed the message, so no chat notification is shown and the
        // message is not forwarded to Zopim or Pushwoosh.
        if (AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            return;
        }

        PushData pushData = PushData.getChatNotification(remoteMessage.getData());
        switch (pushData.getType()) {
            case END: {
                initNotification();
                notificationBuilder.setContentTitle(endChatTitle);
                notificationBuilder.setContentText(endChatContent);
                // Fixed id 0 means an end-of-chat notice replaces any new-message notice still
                // shown, and vice versa.
                notificationManager.notify(0, notificationBuilder.build());
                break;
            }
            case MESSAGE: {
                initNotification();
                notificationBuilder.setContentTitle(newMessageTitle);
                // The text is author, a colon and the message, e.g. author A and message hi give
                // A: hi; String.concat throws NullPointerException if either part is null.
                notificationBuilder.setContentText(pushData.getAuthor().concat(": ").concat(pushData.getMessage()));
                notificationManager.notify(0, notificationBuilder.build());
                break;
            }
            default:
        }

        // Runs for every push Braze did not take, including types that showed nothing above.
        ZopimChatApi.onMessageReceived(pushData);
        PushwooshFcmHelper.onMessageReceived(remoteMessage);
    }
}
