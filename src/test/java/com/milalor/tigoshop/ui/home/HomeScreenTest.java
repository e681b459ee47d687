package com.milalor.tigoshop.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.help.HelpActivity;
import com.milalor.tigoshop.ui.internetDetails.InternetDetailsActivity;
import com.milalor.tigoshop.ui.profile.ProfileActivity;
import com.milalor.tigoshop.ui.splash.SplashActivity;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.FeatureFlags;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private String started(HomeActivity activity) {
        shadowOf(Looper.getMainLooper()).idle(); // the debounced clicks take the next one after this
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aSignedOutUserGoesToSplash() {
        AuthManager.clearSession();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).create().get();
        assertEquals(SplashActivity.class.getName(), started(activity));
    }

    @Test
    public void theCardsFillFromTheAccountAndLeadToTheirScreens() throws Exception {
        AuthManager.signIn("code-phone");
        FeatureFlags.setConfig(new JSONObject().put("internetDetailsNativeEnabled", true));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.home_recyclerView);
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(8, list.getAdapter().getItemCount());
        // the banner (100) and the extra balance (104) come last, in the order their answers arrive
        assertEquals(204, list.getAdapter().getItemViewType(6) + list.getAdapter().getItemViewType(7));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        TextView header = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.balance_summary_value);
        assertEquals("Gs. 20.000", header.getText().toString());

        View tutorial = activity.findViewById(R.id.tutorial_view_layout);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        tutorial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, tutorial.getVisibility());

        activity.findViewById(R.id.tbar_help_icon).performClick();
        assertEquals(HelpActivity.class.getName(), started(activity));
        activity.findViewById(R.id.tbar_msisdn).performClick();
        assertEquals(ProfileActivity.class.getName(), started(activity));
        activity.findViewById(R.id.home_store_floating_button).performClick();
        assertEquals(StoreActivity.class.getName(), started(activity));

        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.balance_summary_link).performClick();
        assertEquals(InternetDetailsActivity.class.getName(), started(activity));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        AppLink link = shadowOf(activity).getNextStartedActivity().getParcelableExtra("APP_LINK_KEY");
        assertEquals(AppLinkType.DATA, link.getType());
    }
}
