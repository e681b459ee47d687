/*
 * Turns the launching intent into an optional AppLink, records analytics for it, and hands it to
 * SplashActivity before closing itself. A PUSH_RECEIVE_EVENT extra takes precedence over the
 * intent's data URI. When neither yields a link, the splash still starts, just without
 * APP_LINK_KEY.
 */
package com.milalor.tigoshop.ui.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.milalor.tigoshop.di.data.model.PushDeepLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.splash.SplashActivity;
import com.milalor.tigoshop.util.Analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An activity designated as an App Link, this activity basically starts the {@link SplashActivity}
 * and passes any data that might have been received via an Url or a Push notification.
 */
public class AppLinkActivity extends AppCompatActivity {

    /**
     * The extra is a JSON object whose "u" field holds the link URL; malformed JSON or a missing
     * "u" gives null.
     */
    private PushDeepLink parsePushEvent() {
        String pushEventString = getIntent().getStringExtra("PUSH_RECEIVE_EVENT");
        try {
            JSONObject jsonObject = new JSONObject(pushEventString);
            return PushDeepLink.fromUrl(jsonObject.getString("u"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Intent buildLaunchIntent(AppLink appLink) {
        Intent splashIntent = new Intent(this, SplashActivity.class);
        // An auth link uses CLEAR_TOP, so if a splash is already in the task, the activities above
        // it are closed. Every other case, including a null link, starts the splash as the root of
        // a new task.
        if (appLink != null && appLink.getType() == AppLinkType.TIGO_ID_AUTH) {
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (appLink != null) {
            splashIntent.putExtra("APP_LINK_KEY", appLink);
        }
        return splashIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLink appLink = null;
        boolean fromPushNotification = getIntent().hasExtra("PUSH_RECEIVE_EVENT");

        if (fromPushNotification) {
            PushDeepLink pushEvent = parsePushEvent();
            // If parsing failed, no push-open event is tracked and the splash gets no link.
            if (pushEvent != null) {
                appLink = AppLink.fromPushLink(pushEvent);
                Analytics.trackPushOpened(pushEvent.getId(), pushEvent.getCampaign());
            }
        } else {
            Uri uri = getIntent().getData();
            if (uri != null) {
                appLink = AppLink.fromUri(uri);
                Analytics.trackDeepLink(uri.toString());
            }
        }

        startActivity(buildLaunchIntent(appLink));
        // Finishing right away keeps this activity off the back stack.
        finish();
    }
}
