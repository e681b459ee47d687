/*
 * Drives the app's start-up and routing screens under Robolectric against the in-process shop
 * backend, whose config and account data the tests edit through backend() between starts. Screens
 * are started with open, which builds the activity an intent names or the one the manifest
 * resolves. They are followed with next, which advances virtual time and lets background work run
 * until the screen starts another one, then returns that intent. Chaining them as
 * open(next(open(...))) walks a link, redirect or push from the screen that first catches it,
 * through the splash, to where the app routes it. setUp resets the backend before each test.
 */
package com.milalor.tigoshop.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.stub.ShopBackend;
import com.milalor.tigoshop.ui.help.HelpActivity;
import com.milalor.tigoshop.ui.hiddenoptions.HiddenOptionActivity;
import com.milalor.tigoshop.ui.home.HomeActivity;
import com.milalor.tigoshop.ui.maintenance.MaintenanceActivity;
import com.milalor.tigoshop.ui.profile.ProfileActivity;
import com.milalor.tigoshop.ui.splash.networkerror.NetworkErrorActivity;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.ui.updateApp.UpdateAppActivity;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.AuthManager.AccountErrorType;
import com.milalor.tigoshop.util.FeatureFlags;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;

/** Start-up screens, from the launcher (the splash) or from the screen's own intent as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * The Robolectric application, used for system services, settings and the app's strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetBackend();
    }

    /** The backend's data, which the tests change as the server's own would change. */
    private static JSONObject backend() throws Exception {
        // Reads the private data field of the backend singleton by reflection. The JSONObject
        // returned is the live one, so puts on it change what later requests get back.
        Field data = ShopBackend.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JSONObject) data.get(ShopBackend.getInstance());
    }

    /** Lets time and the background work run until the app starts a screen; that screen's intent. */
    private static Intent next(Activity from) throws InterruptedException {
        // Each round advances the main looper by 50 ms of virtual time and sleeps 5 ms of real
        // time, so work on other threads can post back. The 300 rounds cap the wait at 15 s of
        // virtual time, which covers the 4 s sign-in page fallback. If nothing starts,
        // getNextStartedActivity returns null and the caller fails on it.
        for (int i = 0; i < 300 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        // getNextStartedActivity also removes the intent, so a later call sees the screen's
        // following start.
        return shadowOf(from).getNextStartedActivity();
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static SplashActivity splash() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** Starts the screen the intent names, or the one the manifest's filters find for it. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An intent with a component opens that class. Otherwise it is pinned to the app's package
        // and the first activity the manifest's filters match is used; setPackage also changes the
        // caller's intent.
        String screen = intent.getComponent() != null ? name(intent) : app.getPackageManager()
                .queryIntentActivities(intent.setPackage(app.getPackageName()), 0).get(0).activityInfo.name;
        // setup() takes the new activity through create, start and resume, so anything it starts
        // on the way is ready for next.
        return Robolectric.buildActivity((Class<T>) Class.forName(screen), intent).setup().get();
    }

    /** A link opened outside the app (or a tapped push) as it reaches the splash. */
    private static SplashActivity link(Intent intent) throws Exception {
        // The inner open builds the screen that catches the link. next takes the intent that
        // screen forwards, and the outer open builds from it.
        return open(next(open(intent)));
    }

    private static SplashActivity link(String uri) throws Exception {
        return link(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private static String shownError(Activity activity) {
        // Idles first so a snackbar shown from a posted task is on screen. Returns null when the
        // activity has no snackbar text view.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** No connection; no session with Tigo ID off (the login button opens the browser); a session. */
    @Test
    public void startsAndRoutes() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the splash must route to NetworkErrorActivity. The saved network
        // info is put back before the next step.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(NetworkErrorActivity.class.getName(), name(next(splash())));
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // With the flag off, the splash waits for the login button, and its tap opens a browser
        // intent for the authorize path.
        backend().getJSONObject("config").put("tigoIdEnabled", false);
        SplashActivity splash = splash();
        AppTestSupport.await(() -> splash.mLoginButton.getVisibility() == View.VISIBLE);
        splash.mLoginButton.performClick();
        assertEquals("/oauth/authorize", next(splash).getData().getPath());

        // With a session the splash goes to Home. With updateRequired also set, the same session
        // goes to UpdateAppActivity instead.
        AuthManager.signIn("code-phone");
        assertEquals(HomeActivity.class.getName(), name(next(splash())));
        backend().getJSONObject("config").put("updateRequired", true);
        assertEquals(UpdateAppActivity.class.getName(), name(next(splash())));
    }

    /** The hidden sign-in page gives way to the browser after 4 s; its redirect signs in. */
    @Test
    public void signsInThroughTheTigoIdPage() throws Exception {
        SplashActivity splash = splash();
        ShadowWebView page = shadowOf(splash.tigoIdWebView);
        // The hidden page loads asynchronously, and its first URL must ask for a silent sign-in
        // with prompt=none.
        AppTestSupport.await(() -> page.getLastLoadedUrl() != null);
        assertTrue(page.getLastLoadedUrl().contains("prompt=none"));

        // Nothing is done to the page, so next lets virtual time pass the 4 s fallback. The
        // browser intent it yields has no prompt parameter.
        Intent browser = next(splash);
        assertEquals("tigoid.example", browser.getData().getHost());
        assertNull(browser.getData().getQueryParameter("prompt"));

        // The redirect with a valid code comes back from the browser through link. It must sign in
        // and go to Home.
        SplashActivity back = link("com.tigo.shop://tigoid?action=login&code=code-phone");
        assertEquals(HomeActivity.class.getName(), name(next(back)));
        assertTrue(AuthManager.isLoggedIn());
    }

    /** Native sign-in (the config's flag) signs the line in without a page and reaches Home. */
    @Test
    public void signsInNatively() throws Exception {
        // No session exists beforehand, so the backend flag alone must get the splash to Home with
        // a session.
        backend().getJSONObject("config").put("nativeLoginEnabled", true);
        assertEquals(HomeActivity.class.getName(), name(next(splash())));
        assertTrue(AuthManager.isLoggedIn());
    }

    /** An e-mail sign-in redirect over a phone session signs in with e-mail and goes where its state says. */
    @Test
    public void anEmailSignInReplacesAPhoneSession() throws Exception {
        AuthManager.signIn("code-phone");
        // The redirect reaches Home through the splash. The email_login state then makes Home
        // start ProfileActivity.
        HomeActivity home = open(next(link("com.tigo.shop://tigoid?action=login&code=code-email&state=email_login")));
        assertTrue(AuthManager.isAuthenticated());
        assertEquals(ProfileActivity.class.getName(), name(next(home)));
    }

    /** The redirect caught in the sign-in page: an empty code, a refused code, "interaction_required". */
    @Test
    public void answersEachRedirect() throws Exception {
        // links and errors are paired by index. A null error means the redirect must fall back to
        // the browser with no prompt parameter. The other two must show the login button and that
        // snackbar text.
        String[] links = {"action=login&code=", "action=login&code=nope", "error=interaction_required"};
        String[] errors = {app.getString(R.string.tigo_id_generic_error_message),
                app.getString(R.string.error_please_try_again), null};
        for (int i = 0; i < links.length; i++) {
            SplashActivity splash = splash();
            ShadowWebView page = shadowOf(splash.tigoIdWebView);
            AppTestSupport.await(() -> page.getLastLoadedUrl() != null);
            // Hands the redirect straight to the page's WebViewClient, as if the page had
            // navigated to it, instead of waiting for a real load.
            page.getWebViewClient().shouldOverrideUrlLoading(splash.tigoIdWebView, "com.tigo.shop://tigoid?" + links[i]);
            if (errors[i] == null) {
                assertNull(next(splash).getData().getQueryParameter("prompt"));
            } else {
                AppTestSupport.await(() -> splash.mLoginButton.getVisibility() == View.VISIBLE);
                assertEquals(errors[i], shownError(splash));
            }
        }
    }

    /** The session goes, the logout page opens, and its redirect shows the login button. */
    @Test
    public void logsOut() throws Exception {
        AuthManager.signIn("code-phone");
        // Opens the LOGOUT intent on a signed-in session. The splash must clear the session and
        // start the browser on the logout path.
        SplashActivity splash = open(SplashActivity.createIntent(app, SplashActivity.AuthAction.LOGOUT));
        Uri logout = next(splash).getData();
        assertFalse(AuthManager.isLoggedIn());
        assertEquals("/oauth/logout", logout.getPath());

        // Follows the logout URL's post_logout_redirect_uri back into the app the way the browser
        // would, ending at the splash with the login button.
        SplashActivity back = link(logout.getQueryParameter("post_logout_redirect_uri"));
        AppTestSupport.await(() -> back.mLoginButton.getVisibility() == View.VISIBLE);
    }

    /** Inactive and postpaid lines are signed out and shown why; "next" and close. */
    @Test
    public void refusesInactiveAndPostpaidLines() throws Exception {
        for (AccountErrorType type : AccountErrorType.values()) {
            AuthManager.signIn("code-phone");
            // Before the splash starts, the signed-in line's entry in the backend's accountTypes
            // is set to this type's name.
            backend().getJSONObject("accountTypes").put(AuthManager.getMsisdn(), type.name());
            Uri logout = next(splash()).getData();
            assertFalse(AuthManager.isLoggedIn());
            // The refused line is logged out first. Following the logout redirect back, the splash
            // must then start the error screen, which is opened next.
            Intent refused = next(link(logout.getQueryParameter("post_logout_redirect_uri")));

            AccountTypeErrorActivity screen = open(refused);
            // The postpaid branch has its own title and a visible next text that finishes the
            // screen and opens a store page. Any other type gets the inactive title and is closed
            // through the close image.
            boolean postpaid = type == AccountErrorType.POSTPAID;
            assertEquals(app.getString(postpaid ? R.string.account_type_error_postpaid_title
                    : R.string.account_type_error_inactive_title), screen.mTitleText.getText().toString());
            assertEquals(postpaid, screen.mNextText.getVisibility() == View.VISIBLE);
            screen.findViewById(postpaid ? R.id.account_type_error_next_text : R.id.account_type_error_close_image)
                    .performClick();
            assertTrue(screen.isFinishing());
            if (postpaid) {
                assertEquals("play.google.com", next(screen).getData().getHost());
            }
        }
    }

    /** A link and a tapped push reach Home through the splash, which hands them to Store or Profile. */
    @Test
    public void opensTheAppFromALinkOrAPush() throws Exception {
        AuthManager.signIn("code-phone");
        // With a session, a promo link goes through the splash to Home, and Home then starts
        // StoreActivity.
        HomeActivity home = open(next(link("com.tigo.shop://promo?key=p7")));
        assertEquals(StoreActivity.class.getName(), name(next(home)));

        // A tapped push arrives as the app's MESSAGE action, with its payload JSON under
        // PUSH_RECEIVE_EVENT. The link in its u field must end at ProfileActivity.
        Intent push = new Intent("com.milalor.tigoshop.py.MESSAGE")
                .putExtra("PUSH_RECEIVE_EVENT", "{\"u\":\"com.tigo.shop://profile?push_id=7\"}");
        home = open(next(link(push)));
        assertEquals(ProfileActivity.class.getName(), name(next(home)));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void retry(Activity screen) {
        // Idles so the screen has settled, taps next, then gives the screen 300 ms of virtual time
        // to check connectivity again.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.network_error_next_text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Airplane mode, radios off, no connection with its help links; retry reaches the splash. */
    @Test
    public void noConnectionSaysWhyAndRetries() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The screen is opened directly, not through the splash. With airplane mode on it must
        // show the airplane text.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        NetworkErrorActivity screen = open(new Intent(app, NetworkErrorActivity.class));
        assertEquals(app.getString(R.string.airplane_mode_error_text), text(screen, R.id.error_text));

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        // With airplane mode off, no mobile network and Wi-Fi off, the retry must name mobile data
        // and hide the second description line.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        retry(screen);
        assertEquals(app.getString(R.string.mobile_data_error_text), text(screen, R.id.error_text));
        assertEquals(View.GONE, screen.findViewById(R.id.error_description2).getVisibility());

        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        // With Wi-Fi back but still no active network, the retry gives the general error. Tapping
        // the third description opens a dialog whose message is the second help text.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        retry(screen);
        assertEquals(app.getString(R.string.network_error_text), text(screen, R.id.error_text));
        screen.findViewById(R.id.error_description3).performClick();
        TextView help = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.network_error_help_screen2), help.getText().toString());

        // With the network restored, the retry must start the splash again.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        retry(screen);
        assertEquals(SplashActivity.class.getName(), name(next(screen)));
    }

    /** The store opens; an optional update goes on to Home, a forced one can't be dismissed. */
    @Test
    public void offersOrForcesTheUpdate() throws Exception {
        for (boolean forced : new boolean[] {false, true}) {
            // The config is set on FeatureFlags directly, not through the backend, so only
            // appExpired and the store URL decide how the screen behaves.
            FeatureFlags.setConfig(new JSONObject().put("appExpired", forced).put("appStoreUrl", "market://details?id=x"));
            UpdateAppActivity screen = open(UpdateAppActivity.createIntent(app, HomeActivity.class));
            screen.findViewById(R.id.update_Button).performClick();
            // The update button must open exactly the configured store URL; next consumes that
            // intent.
            assertEquals("market://details?id=x", next(screen).getDataString());
            assertEquals(forced ? View.GONE : View.VISIBLE, screen.findViewById(R.id.cancel_Button).getVisibility());
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            // Back finishes the screen in both cases, but only the optional update starts a
            // further screen. So the next recorded intent is null exactly when the update is
            // forced.
            assertEquals(forced, shadowOf(screen).getNextStartedActivity() == null);
        }
    }

    /** A config in maintenance walls the app; retry says it is still on, then goes to the splash. */
    @Test
    public void wallsTheAppDuringMaintenance() throws Exception {
        // The top-level maintenance key in the backend data makes the splash start
        // MaintenanceActivity.
        backend().put("maintenance", true);
        Intent wall = next(splash());
        assertEquals(MaintenanceActivity.class.getName(), name(wall));
        MaintenanceActivity screen = open(wall);

        screen.findViewById(R.id.maintenance_retry_text).performClick();
        // The retry goes back to the backend, so the test waits for the snackbar before comparing
        // its text.
        AppTestSupport.await(() -> shownError(screen) != null);
        assertEquals(app.getString(R.string.maintenance_mode_still_on), shownError(screen));

        // With maintenance cleared, the same retry must start the splash.
        backend().put("maintenance", false);
        screen.findViewById(R.id.maintenance_retry_text).performClick();
        assertEquals(SplashActivity.class.getName(), name(next(screen)));
    }

    /** Taps the help entry; the text of the (stand-in) screen it opens. */
    private static String entry(Activity help, int entry) throws Exception {
        // Taps the entry, opens the screen it starts and returns the text of the first child of
        // that screen's content view.
        help.findViewById(entry).performClick();
        ViewGroup content = open(next(help)).findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    /** Chat, contact us and FAQ open their screens with the user's phone number. */
    @Test
    public void opensChatContactUsAndFaq() throws Exception {
        AuthManager.signIn("code-phone");
        Activity help = open(new Intent(app, HelpActivity.class));
        // Each screen's text is matched by substring. Chat must show the signed-in number, contact
        // us its tags and the field line holding that number, and FAQ the contact button flag as
        // false.
        assertTrue(entry(help, R.id.help_chat_layout).contains("Teléfono: 595981123456"));
        String request = entry(help, R.id.help_contact_us_layout);
        assertTrue(request, request.contains("Etiquetas: shop_app, py, py_shop_app\nCampos: 360001234567=595981123456"));
        assertTrue(entry(help, R.id.help_faq_layout).contains("Botón de contacto: false"));
    }

    /** The hidden list opens app info (its rows) and app settings (the system's page of the app). */
    @Test
    public void hiddenOptionsOpenAppInfoAndAppSettings() throws Exception {
        Activity hidden = open(new Intent(app, HiddenOptionActivity.class));
        // The hidden options list is a plain ListView, and its first adapter item must be
        // AppInfoActivity.
        ListView list = hidden.findViewById(R.id.hidden_options_recycle_view);
        assertEquals("AppInfoActivity", list.getAdapter().getItem(0));
        // performItemClick with a null view fires the list's item listener for position 0, the app
        // info entry.
        list.performItemClick(null, 0, 0);
        RecyclerView rows = open(next(hidden)).findViewById(R.id.app_info_recycler);
        // The info rows are laid out by hand so the holder at position 1 exists. Its value must be
        // the application id.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        TextView value = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.app_info_value);
        assertEquals("com.milalor.tigoshop.py", value.getText().toString());

        // Position 1 opens the app settings screen. Its open text must start the system's app
        // details page for this package.
        list.performItemClick(null, 1, 1);
        Activity settings = open(next(hidden));
        settings.findViewById(R.id.app_settings_open_text).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertEquals("package:com.milalor.tigoshop.py", page.getDataString());
    }
}
