package com.pushwoosh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.pushwoosh.a.k_2;
import com.pushwoosh.internal.network.NetworkModule;
import com.pushwoosh.internal.network.PushRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkReceiverTest {

    private void networkBack() {
        new NetworkReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Requests that failed for want of a connection are kept; once sent, or refused, they go. */
    @Test
    public void resendsStoredRequestsAndDropsAllButConnectionFailures() {
        NetworkModule.getRequestManager().setServerReachable(false);
        Pushwoosh.getInstance().registerForPushNotifications(result -> { });
        NetworkModule.getRequestManager().sendRequest(new PushRequest("unknownMethod"), result -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, k_2.d().a().size());

        networkBack();
        assertEquals(2, k_2.d().a().size());

        NetworkModule.getRequestManager().setServerReachable(true);
        networkBack();
        assertEquals(0, k_2.d().a().size());
    }
}
