package com.milalor.tigoshop.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.favorites.FavoritePlanActivity;
import com.milalor.tigoshop.ui.splash.SplashActivity;
import com.milalor.tigoshop.ui.subscription.SubscriptionActivity;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.FeatureFlags;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {

    private ProfileActivity activity;

    private String started() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName() + " " + next.getExtras();
    }

    /** The row of the inner list of the card at that position, once it shows. */
    private View row(int card) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.profile_recycler_view);
        RecyclerView inner = null;
        for (int i = 0; i < 300 && (inner == null || inner.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 5000);
            inner = list.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.profile_card_recyclerView);
            inner.measure(0, 0);
            inner.layout(0, 0, 1000, 1000);
        }
        return inner.getChildAt(0);
    }

    @Test
    public void subscriptionsAndFavouritesOpenTheirScreensAndLogoutGoesToSplash() throws Exception {
        AuthManager.signIn("code-email");
        FeatureFlags.setConfig(new JSONObject().put("cardManagementEnabled", true).put("subscriptionEnabled", true)
                .put("favoritesEnabled", true));
        AppLink favorites = new AppLink(AppLinkType.FAVORITES);
        favorites.setValue("amigos");
        activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("APP_LINK_KEY", favorites)).setup().get();

        View subscription = row(2);
        assertEquals("Pack Redes", ((TextView) subscription.findViewById(R.id.profile_item_title)).getText().toString());
        String favoritePlan = started();
        assertEquals(FavoritePlanActivity.class.getName(), favoritePlan.split(" ")[0]);
        subscription.performClick();
        assertEquals(SubscriptionActivity.class.getName(), started().split(" ")[0]);
        row(3).performClick();
        assertEquals(favoritePlan, started());

        activity.findViewById(R.id.profile_logout_text).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(SplashActivity.class.getName(), started().split(" ")[0]);
    }
}
