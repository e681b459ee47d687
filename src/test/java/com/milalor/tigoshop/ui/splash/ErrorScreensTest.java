package com.milalor.tigoshop.ui.splash;

import static com.milalor.tigoshop.ui.splash.SplashScreenTest.backend;
import static com.milalor.tigoshop.ui.splash.SplashScreenTest.name;
import static com.milalor.tigoshop.ui.splash.SplashScreenTest.next;
import static com.milalor.tigoshop.ui.splash.SplashScreenTest.open;
import static com.milalor.tigoshop.ui.splash.SplashScreenTest.shownError;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.home.HomeActivity;
import com.milalor.tigoshop.ui.maintenance.MaintenanceActivity;
import com.milalor.tigoshop.ui.splash.networkerror.NetworkErrorActivity;
import com.milalor.tigoshop.ui.updateApp.UpdateAppActivity;
import com.milalor.tigoshop.util.FeatureFlags;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ErrorScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetBackend();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void retry(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.network_error_next_text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Job 6: airplane mode, radios off, no connection with its help links; retry reaches the splash. */
    @Test
    public void noConnectionSaysWhyAndRetries() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        NetworkErrorActivity screen = open(new Intent(app, NetworkErrorActivity.class));
        assertEquals(app.getString(R.string.airplane_mode_error_text), text(screen, R.id.error_text));

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        retry(screen);
        assertEquals(app.getString(R.string.mobile_data_error_text), text(screen, R.id.error_text));
        assertEquals(View.GONE, screen.findViewById(R.id.error_description2).getVisibility());

        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        retry(screen);
        assertEquals(app.getString(R.string.network_error_text), text(screen, R.id.error_text));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.network_error_next_text).getVisibility());
        screen.findViewById(R.id.error_description3).performClick();
        TextView help = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.network_error_help_screen2), help.getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        retry(screen);
        assertEquals(SplashActivity.class.getName(), name(next(screen)));
    }

    /** Job 7: the store opens; an optional update goes on to Home, a forced one can't be dismissed. */
    @Test
    public void offersOrForcesTheUpdate() throws Exception {
        for (boolean forced : new boolean[] {false, true}) {
            FeatureFlags.setConfig(new JSONObject().put("appExpired", forced).put("appStoreUrl", "market://details?id=x"));
            UpdateAppActivity screen = open(UpdateAppActivity.createIntent(app, HomeActivity.class));
            screen.findViewById(R.id.update_Button).performClick();
            assertEquals("market://details?id=x", next(screen).getDataString());
            assertEquals(forced ? View.GONE : View.VISIBLE, screen.findViewById(R.id.cancel_Button).getVisibility());
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(forced, shadowOf(screen).getNextStartedActivity() == null);
        }
    }

    /** Job 8: a config in maintenance walls the app; retry says it is still on, then goes to the splash. */
    @Test
    public void wallsTheAppDuringMaintenance() throws Exception {
        backend().put("maintenance", true);
        Intent wall = next(open(new Intent(app, SplashActivity.class)));
        assertEquals(MaintenanceActivity.class.getName(), name(wall));
        MaintenanceActivity screen = open(wall);

        screen.findViewById(R.id.maintenance_retry_text).performClick();
        AppTestSupport.await(() -> shownError(screen) != null);
        assertEquals(app.getString(R.string.maintenance_mode_still_on), shownError(screen));

        backend().put("maintenance", false);
        screen.findViewById(R.id.maintenance_retry_text).performClick();
        assertEquals(SplashActivity.class.getName(), name(next(screen)));
    }
}
