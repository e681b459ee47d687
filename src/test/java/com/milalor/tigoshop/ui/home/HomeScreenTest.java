/*
 * Tests the home screen's card list, error banner, tutorial overlay and navigation against the
 * backend singleton. Each test resets the backend, signs in and loads the feature flags from the
 * backend config. It then builds HomeActivity and polls the main looper until the adapter holds
 * the expected number of cards. Cards are measured and laid out by hand before their views are
 * read or clicked. Failures are made by editing the backend's private data object or the shadow
 * network state. Navigation is checked through the next intent that the shadow activity recorded.
 */
package com.milalor.tigoshop.ui.home;

import static com.milalor.tigoshop.AppTestSupport.await;
import static com.milalor.tigoshop.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.stub.ShopBackend;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.help.HelpActivity;
import com.milalor.tigoshop.ui.internetDetails.InternetDetailsActivity;
import com.milalor.tigoshop.ui.lvi.homeBanner.BannerItem;
import com.milalor.tigoshop.ui.lvi.homeBanner.HomeBannerCardLvi;
import com.milalor.tigoshop.ui.profile.ProfileActivity;
import com.milalor.tigoshop.ui.splash.SplashActivity;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.FeatureFlags;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The config is kept so that a test can change a flag in it and load it again while the screen
     * is open.
     */
    private JSONObject config;
    private HomeActivity activity;
    private RecyclerView list;

    @Before
    public void signIn() throws Exception {
        AppTestSupport.resetBackend();
        AuthManager.signIn("code-phone");
        config = ShopBackend.getInstance().getConfig();
        FeatureFlags.setConfig(config);
    }

    /** Starts Home as Splash does, and waits until it shows that many cards. */
    private void start(Intent intent, int cards) throws Exception {
        activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.home_recyclerView);
        // The cards come from separate asynchronous answers, so the final item count, and not any
        // single callback, marks the load as finished.
        await(() -> list.getAdapter().getItemCount() == cards);
    }

    /** The laid-out card at that position. */
    private View card(int position) {
        // Measuring and laying out in a 1000 by 5000 box makes the list bind its holders. Without
        // this, findViewHolderForAdapterPosition could return null for a position that was never
        // laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) card(position).findViewById(id)).getText().toString();
    }

    /** The link that the store was opened with. */
    private AppLinkType storeTab() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
        // The store gets the link as a Parcelable extra under APP_LINK_KEY, and its type selects
        // the tab.
        return ((AppLink) next.getParcelableExtra("APP_LINK_KEY")).getType();
    }

    @Test
    public void theCardsShowTheAccountAndASignedOutUserGoesToSplash() throws Exception {
        // Eight cards load when every answer succeeds.
        start(new Intent(), 8);
        assertEquals("Gs. 20.000", text(0, R.id.balance_summary_value));
        assertEquals("1,5 GB", text(3, R.id.balance_summary_value));
        assertEquals("120 min", text(4, R.id.balance_amount_label1));
        // the banner (100) and the extra balance (104) come last, in the order their answers arrive
        assertEquals(204, list.getAdapter().getItemViewType(6) + list.getAdapter().getItemViewType(7));

        AuthManager.clearSession();
        // After the session is cleared only create() is run, and that step alone is expected to
        // start Splash.
        activity = Robolectric.buildActivity(HomeActivity.class).create().get();
        assertEquals(SplashActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void aFailedLoadShowsTheBannerAndALaterSuccessHidesItWhileLoadedCardsStay() throws Exception {
        // The backend's private data object is edited in place. Removing its balances entry makes
        // that request fail, and the removed value is kept so it can be put back later.
        JSONObject data = ReflectionHelpers.getField(ShopBackend.getInstance(), "data");
        Object balances = data.remove("balances");
        // With balances failing, seven cards load, and card 4 shows the balance error text.
        start(new Intent(), 7);
        View banner = activity.findViewById(R.id.error_notification_layout);
        // The refresh listener is read from SwipeRefreshLayout's private field so a pull can be
        // triggered without a touch gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(
                activity.findViewById(R.id.home_swipe_refresh), "mListener");
        await(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.error_please_try_again),
                ((TextView) activity.findViewById(R.id.error_notification_text)).getText().toString());
        assertEquals("No pudimos cargar tu saldo", text(4, R.id.balance_card_error_text));

        data.put("balances", balances);
        pull.onRefresh();
        // Restoring the data and refreshing must both hide the banner and bring back the eighth
        // card.
        await(() -> banner.getVisibility() == View.GONE && list.getAdapter().getItemCount() == 8);
        assertEquals("120 min", text(4, R.id.balance_amount_label1));

        data.remove("balances");
        pull.onRefresh();
        // A failure after a success shows the banner again, but the balance card that already
        // loaded keeps its values and hides its error text.
        await(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card(4).findViewById(R.id.balance_card_error_text).getVisibility());
        assertEquals("120 min", text(4, R.id.balance_amount_label1));
    }

    @Test
    public void offlineTheBannerSaysSoAndOnlineTheCardsLoad() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The current network info is saved before the active network is set to null, so the
        // screen sees no connection and the original can be restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list = activity.findViewById(R.id.home_recyclerView);
        View banner = activity.findViewById(R.id.error_notification_layout);
        await(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.network_error),
                ((TextView) activity.findViewById(R.id.error_notification_text)).getText().toString());

        // Restoring the saved network and refreshing lets the cards load, which hides the banner.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(
                activity.findViewById(R.id.home_swipe_refresh), "mListener")).onRefresh();
        await(() -> banner.getVisibility() == View.GONE);
        assertEquals("Gs. 20.000", text(0, R.id.balance_summary_value));
    }

    @Test
    public void theTutorialShowsOnceAndATouchDismissesIt() throws Exception {
        start(new Intent(), 8);
        View tutorial = activity.findViewById(R.id.tutorial_view_layout);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        // A single ACTION_DOWN at (1, 1) is enough to dismiss the overlay.
        tutorial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, tutorial.getVisibility());
        // A second Home started in the same test no longer shows the tutorial, so the dismissal is
        // remembered beyond the first activity.
        start(new Intent(), 8);
        assertEquals(View.GONE, activity.findViewById(R.id.tutorial_view_layout).getVisibility());
    }

    @Test
    public void theToolbarAndTheFloatingButtonOpenHelpProfileAndStore() throws Exception {
        start(new Intent(), 8);
        activity.findViewById(R.id.tbar_help_icon).performClick();
        // nextStarted idles the looper and pops the recorded intent, so each click is checked
        // against its own start.
        assertEquals(HelpActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.tbar_msisdn).performClick();
        assertEquals(ProfileActivity.class.getName(), nextStarted(activity));
        activity.findViewById(R.id.home_store_floating_button).performClick();
        assertEquals(StoreActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void aBalanceCardOpensTheStoreAtItsTab() throws Exception {
        start(new Intent(), 8);
        // The whole data card is clickable, while on the voice card it is the title that opens the
        // store.
        card(3).performClick();
        assertEquals(AppLinkType.DATA, storeTab());
        card(5).findViewById(R.id.balance_item_title).performClick();
        assertEquals(AppLinkType.VOICE, storeTab());
    }

    @Test
    public void internetDetailsOpenNativelyOrAsTheWebPageAsTheFlagsSay() throws Exception {
        start(new Intent(), 8);
        card(3).findViewById(R.id.balance_summary_link).performClick();
        assertEquals(InternetDetailsActivity.class.getName(), nextStarted(activity));
        // Changing the shared config and loading it again switches the flags while the screen is
        // open. With the native page off and the web page on, the same link opens the configured
        // URL as the intent's data.
        FeatureFlags.setConfig(config.put("internetDetailsNativeEnabled", false).put("internetDetailsWebEnabled", true));
        card(3).findViewById(R.id.balance_summary_link).performClick();
        assertEquals(config.getString("internetDetailsUrl"), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theBackendsBannerOpensTheStoreAtItsLink() throws Exception {
        start(new Intent(), 8);
        // The banner sits at position 6 or 7, depending on which answer arrived first, so it is
        // found by its view type, 100.
        int banner = list.getAdapter().getItemViewType(6) == 100 ? 6 : 7;
        assertEquals("Internet ilimitado", text(banner, R.id.home_banner_title));
        card(banner).findViewById(R.id.home_banner_layout).performClick();
        assertEquals(AppLinkType.PROMO, storeTab());

        // the row reused for a banner without a link opens nothing
        new HomeBannerCardLvi(new BannerItem(new JSONObject().put("title", "Sin enlace")))
                .bindViewHolder((HomeBannerCardLvi.ViewHolder) list.findViewHolderForAdapterPosition(banner), banner);
        card(banner).findViewById(R.id.home_banner_layout).performClick();
        assertNull(nextStarted(activity));
    }

    @Test
    public void aSignInLinkForTheProfileOpensTheProfile() throws Exception {
        // A sign-in link whose state is profile, handed to Home as an extra, is passed on to the
        // profile screen with its auth type kept.
        AppLink signIn = AppLink.fromUri(android.net.Uri.parse("com.tigo.shop://tigoid?code=code-phone&state=profile"));
        start(new Intent().putExtra("APP_LINK_KEY", signIn), 8);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppLinkType.TIGO_ID_AUTH, ((AppLink) next.getParcelableExtra("APP_LINK_KEY")).getAuthType());
    }

    @Test
    public void thePushRegistrationReachesThePresenter() throws Exception {
        start(new Intent(), 8);
        // The registration is observed only through the log message it writes.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "push registered".equals(log.msg)));
    }
}
