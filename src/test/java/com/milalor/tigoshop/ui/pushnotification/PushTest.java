/*
 * Checks three pieces of push and background plumbing under Robolectric. The Firebase messaging
 * service must turn chat pushes into system notifications. The Pushwoosh NetworkReceiver must
 * replay requests stored while offline. The job services must relay each started job as a local
 * broadcast. Each test builds its own RemoteMessage, connectivity state or JobParameters, then
 * idles the main looper, because stored requests and local broadcasts are handled only when queued
 * main-looper work runs.
 */
package com.milalor.tigoshop.ui.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.milalor.tigoshop.py.R;
import com.pushwoosh.NetworkReceiver;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.internal.network.NetworkModule;
import com.pushwoosh.internal.network.ServerSwitch;
import com.pushwoosh.internal.network.PushRequest;
import com.pushwoosh.repository.RepositoryModule;
import com.zalbetia.digital.mobilesdk.CollectorsJobService;
import com.zalbetia.digital.mobilesdk.RequestJobService;
import com.zalbetia.digital.mobilesdk.TREJobService;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The Robolectric application, used both for system services and for resolving the app's
     * strings.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the arguments as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException
     * on the last key, because data[i + 1] is read without a check.
     */
    private static RemoteMessage push(String... data) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    /** Chat pushes show a notification that opens the chat; a Braze push is left to Braze. */
    @Test
    public void showsChatNotifications() {
        JuvoFirebaseMessagingService service = Robolectric.setupService(JuvoFirebaseMessagingService.class);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // With the _ab key set to true the service posts nothing, so the manager still holds zero
        // notifications.
        service.onMessageReceived(push("type", "chat.msg", "author", "Ana", "message", "Hola", "_ab", "true"));
        assertEquals(0, shadowOf(manager).size());

        service.onMessageReceived(push("type", "chat.msg", "author", "Ana", "message", "Hola"));
        // Robolectric's getNotification(0) reads the notification posted under id 0 with no tag.
        // Its text joins author and message, for example "Ana: Hola".
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Ana: Hola", shadowOf(shown).getContentText());
        assertEquals(ZopimChatActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // The chat.end push is read back under the same id 0, so its end-chat title is expected to
        // replace the earlier chat notification.
        service.onMessageReceived(push("type", "chat.end"));
        assertEquals(app.getString(R.string.push_notification_title_for_end_chat),
                shadowOf(shadowOf(manager).getNotification(0)).getContentTitle());
    }

    /** NetworkReceiver: requests that failed for want of a connection are kept; once sent, or refused, they go. */
    @Test
    public void resendsStoredRequestsWhenTheNetworkIsBack() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The previous active network is kept so it can be restored later. Clearing it makes both
        // the registration and the request fail for want of a connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Counts what the request storage already held, so the test measures only the two requests
        // it adds.
        int kept = RepositoryModule.getRequestStorage().getAll().size();
        Pushwoosh.getInstance().registerForPushNotifications(result -> { });
        // A request whose method the server does not know is stored like the registration. Later
        // it shows that a refused request is removed as well.
        NetworkModule.getRequestManager().sendRequest(new PushRequest("unknownMethod"), result -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(kept + 2, RepositoryModule.getRequestStorage().getAll().size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The connection is back, but ServerSwitch marks the server unreachable, so the receiver's
        // replay must leave both stored requests in place.
        ServerSwitch.setReachable(false);
        Intent networkBack = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        new NetworkReceiver().onReceive(app, networkBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(kept + 2, RepositoryModule.getRequestStorage().getAll().size());

        ServerSwitch.setReachable(true);
        new NetworkReceiver().onReceive(app, networkBack);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the server is reachable, the replay empties the storage to zero, so requests stored
        // before the test are expected to go too.
        assertEquals(0, RepositoryModule.getRequestStorage().getAll().size());
    }

    /** The three job services relay their job as a local broadcast, two with the job's id. */
    @Test
    public void jobServicesRelayTheirJob() throws Exception {
        // Intents in delivery order. The asserts read index 0, 1 and 2 as the collectors, request
        // and target-evaluator services, which is the order the loop starts them.
        List<Intent> heard = new ArrayList<>();
        String sdk = "com.zalbetia.digital.mobilesdk.";
        IntentFilter filter = new IntentFilter(sdk + "JOB_SERVICE_ID");
        filter.addAction(sdk + "RequestGenerator.JOB_SERVICE_ID");
        filter.addAction(sdk + "TargetEvaluator.JOB_SERVICE_ID");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, filter);
        // JobParameters has no constructor in the public SDK, so the test finds, by reflection,
        // the public constructor with 13 parameters. It passes 7 in the third slot as the job id,
        // and nulls, zero and false in the others.
        Constructor<?> make = Arrays.stream(JobParameters.class.getConstructors())
                .filter(c -> c.getParameterCount() == 13).findFirst().get();
        JobParameters job = (JobParameters) make.newInstance(null, null, 7, null, null, null, 0, false, false, false, null, null, null);
        for (Class<? extends JobService> type : List.of(CollectorsJobService.class, RequestJobService.class, TREJobService.class)) {
            Robolectric.setupService(type).onStartJob(job);
        }
        // LocalBroadcastManager delivers through a main-thread handler, so nothing reaches heard
        // until the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, heard.get(0).getIntExtra(sdk + "COLLECTOR_ID_KEY", 0));
        assertEquals(7, heard.get(1).getIntExtra(sdk + "REQUEST_ID_KEY", 0));
        // The third service's broadcast is checked by its action only; the test reads no id from
        // it.
        assertEquals(sdk + "TargetEvaluator.JOB_SERVICE_ID", heard.get(2).getAction());
    }
}
