/*
 * Drives the profile screen under Robolectric against the in-process shop backend, whose JSON the
 * tests edit so that a section loads, comes back empty or fails. Each test signs in with a backend
 * code and builds ProfileActivity. It then waits on the screen's RecyclerView through card, which
 * keeps measuring and laying out the list until the holder at a position exists and shows the
 * state asked for. Taps on rows, on the empty layout or on the logout text are checked through the
 * intents Robolectric records as started. setUp must run first so the backend, the DAO and the
 * flags start fresh.
 */
package com.milalor.tigoshop.ui.profile;

import static com.milalor.tigoshop.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.data.injection.DaoInjection;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.stub.ShopBackend;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.favorites.FavoritePlanActivity;
import com.milalor.tigoshop.ui.lvi.profile.cardmanagement.SaveCreditCardPromoLvi;
import com.milalor.tigoshop.ui.lvi.profile.cardmanagement.SaveCreditCardPromoModel;
import com.milalor.tigoshop.ui.lvi.profile.favorite.FavoriteCard;
import com.milalor.tigoshop.ui.lvi.profile.favorite.ProfileFavoriteCardLvi;
import com.milalor.tigoshop.ui.lvi.profile.favorite.ProfileFavoriteCardState;
import com.milalor.tigoshop.ui.splash.SplashActivity;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.ui.subscription.SubscriptionActivity;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.FeatureFlags;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {

    /**
     * The backend's own JSON object, not a copy of it: a key removed or put here changes what the
     * next load returns, which is how the tests make a section fail or come back empty.
     */
    private JSONObject data;
    private ProfileActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetBackend();
        // Clears the static shopDao held by DaoInjection, so a DAO made in an earlier test in the
        // same JVM is not reused by this one.
        ReflectionHelpers.setStaticField(DaoInjection.class, "shopDao", null);
        // Feeds the backend's config into FeatureFlags, so flag checks in the screen read the same
        // config the backend serves.
        FeatureFlags.setConfig(ShopBackend.getInstance().getConfig());
        data = ReflectionHelpers.getField(ShopBackend.getInstance(), "data");
    }

    /** Signs in with the code and opens the profile (cards: 0 user, 1 saved cards, 2 subscriptions, 3 favourites). */
    private void start(String code, Intent intent) throws Exception {
        // Signs in before the activity is built, because setup() takes the activity through its
        // start-up lifecycle with whatever session exists at that moment.
        AuthManager.signIn(code);
        activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.profile_recycler_view);
    }

    /** The card at that position, laid out, once it shows what the condition asks. */
    private View card(int position, Predicate<View> shows) throws InterruptedException {
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the found view back out.
        View[] card = new View[1];
        await(() -> {
            // Measures and lays out the list on every try so that newly loaded adapter data gets
            // holders. The 5000-pixel height leaves room for the cards down to position 3.
            // findViewHolderForAdapterPosition returns null for a position that is not laid out
            // yet.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 5000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            card[0] = holder == null ? null : holder.itemView;
            return card[0] != null && shows.test(card[0]);
        });
        return card[0];
    }

    /** The first row of the card's inner list, or null. */
    private static View row(View card, int listId) {
        // Lays out the inner list at 1000 by 1000 so its first row exists as a child.
        // getChildAt(0) gives null when the list has no rows, and listRow reads that null as "not
        // loaded yet".
        RecyclerView inner = card.findViewById(listId);
        inner.measure(0, 0);
        inner.layout(0, 0, 1000, 1000);
        return inner.getChildAt(0);
    }

    /** The first row of a subscriptions or favourites card, once it shows. */
    private View listRow(int card) throws InterruptedException {
        // Calls row twice: first inside the condition, so the wait lasts until the inner list has
        // a row, then again to return that row from the laid-out card.
        return row(card(card, c -> row(c, R.id.profile_card_recyclerView) != null), R.id.profile_card_recyclerView);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the most recent dialog, which here is the confirmation that
     * the logout tap opens.
     */
    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theCardsLoadOnStartAndAFailedLoadShowsTheBannerUntilARefresh() throws Exception {
        // Taking subscriptions out of the backend data makes that section's load fail on start,
        // while the user card still loads. The removed value is kept so it can be put back before
        // the refresh.
        Object subscriptions = data.remove("subscriptions");
        start("code-email", new Intent());
        assertEquals("Ana Benítez", text(card(0, c -> text(c, R.id.profile_name).length() > 0), R.id.profile_name));
        View banner = activity.findViewById(R.id.error_notification_layout);
        // Waits because the banner appears only after the failed load has returned.
        await(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.error_please_try_again), text(activity.getWindow().getDecorView(),
                R.id.error_notification_text));

        // SwipeRefreshLayout keeps its listener in the private mListener field, so the test reads
        // it by reflection and calls onRefresh directly instead of simulating a pull. With
        // subscriptions restored, that one refresh must both fill card 2 and hide the banner.
        data.put("subscriptions", subscriptions);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(
                activity.findViewById(R.id.profile_swipe_refresh), "mListener")).onRefresh();
        View subscription = listRow(2);
        assertEquals("Pack Redes", text(subscription, R.id.profile_item_title));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aSubscriptionRowShowsThatSubscriptionAndNoneLeadToTheStorePromos() throws Exception {
        start("code-email", new Intent());
        // The row click starts SubscriptionActivity. Building that intent into a real activity
        // checks that its extras carry enough for the details screen to show the same subscription
        // title.
        listRow(2).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        SubscriptionActivity screen = Robolectric.buildActivity(SubscriptionActivity.class, details).setup().get();
        await(() -> "Pack Redes".equals(text(screen.getWindow().getDecorView(), R.id.details_title)));

        // With an empty subscriptions array the card shows its empty layout. Tapping it must open
        // StoreActivity with a PROMO app link under APP_LINK_KEY.
        data.put("subscriptions", new JSONArray());
        start("code-email", new Intent());
        card(2, c -> c.findViewById(R.id.empty_layout).isShown()).findViewById(R.id.empty_layout).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(AppLinkType.PROMO, ((AppLink) store.getParcelableExtra("APP_LINK_KEY")).getType());
    }

    @Test
    public void aFavouriteRowAndTheFavoritesLinkOpenThatPlan() throws Exception {
        // A FAVORITES app link with value amigos in the starting intent makes the profile start
        // FavoritePlanActivity by itself, before any tap, so the first recorded intent is that
        // one.
        AppLink favorites = new AppLink(AppLinkType.FAVORITES);
        favorites.setValue("amigos");
        start("code-phone", new Intent().putExtra("APP_LINK_KEY", favorites));
        View favorite = listRow(3);
        Intent plan = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavoritePlanActivity.class.getName(), plan.getComponent().getClassName());
        favorite.performClick();
        // Bundle has no value equality, so the extras of the link-started intent and the row-tap
        // intent are compared by their string forms.
        assertEquals(plan.getExtras().toString(), shadowOf(activity).getNextStartedActivity().getExtras().toString());
    }

    @Test
    public void theUserCardLoadsForAnAccountWithoutSavedCards() throws Exception {
        start("code-phone", new Intent());
        assertEquals("Ana Benítez", text(card(0, c -> text(c, R.id.profile_name).length() > 0), R.id.profile_name));
    }

    @Test
    public void aReusedCardHolderShowsOnlyItsNewState() throws Exception {
        // An empty favoritePlans array makes card 3 first bind in its empty state. Binding the
        // same holder again with a SUCCESS state holding one card must then hide the empty layout
        // that the first bind left visible.
        data.put("favoritePlans", new JSONArray());
        start("code-phone", new Intent());
        View favorites = card(3, c -> c.findViewById(R.id.empty_layout).isShown());
        new ProfileFavoriteCardLvi(new ProfileFavoriteCardState(ProfileFavoriteCardState.LoadState.SUCCESS,
                Collections.singletonList(new FavoriteCard("amigos", "amigos", "Plan Amigos", "", "", "active"))))
                .bindViewHolder((ProfileFavoriteCardLvi.ViewHolder) list.getChildViewHolder(favorites), 3);
        assertEquals(View.GONE, favorites.findViewById(R.id.empty_layout).getVisibility());

        // a promo holder last bound to a saved card, then to a log-in request
        SaveCreditCardPromoLvi.ViewHolder promo = SaveCreditCardPromoLvi.ViewHolder.create(list);
        new SaveCreditCardPromoLvi(SaveCreditCardPromoModel.create("**** 1111"), null).bindViewHolder(promo, 1);
        // The second bind must show the action button even though the masked-card model was bound
        // to the same holder just before it.
        new SaveCreditCardPromoLvi(SaveCreditCardPromoModel.create("Ana", view -> { }), null).bindViewHolder(promo, 1);
        assertEquals(View.VISIBLE, promo.itemView.findViewById(R.id.promo_action_button).getVisibility());
    }

    @Test
    public void logoutAsksAndGoesToSplash() throws Exception {
        start("code-phone", new Intent());
        // The tap only asks for confirmation; confirm then presses the dialog's positive button.
        // After that the activity must finish and start the splash with the LOGOUT action under
        // splash_auth_action_param_key.
        activity.findViewById(R.id.profile_logout_text).performClick();
        confirm();
        await(activity::isFinishing);
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(SplashActivity.AuthAction.LOGOUT, splash.getSerializableExtra("splash_auth_action_param_key"));
    }
}
