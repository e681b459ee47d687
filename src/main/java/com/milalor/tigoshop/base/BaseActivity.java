package com.milalor.tigoshop.base;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.DialogUtils;
import com.milalor.tigoshop.util.TokenStore;

/**
 * Base of the app's screens: opens addresses outside the app, clears the error shown, keeps the
 * session's token current.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Opens a web address (sign-in, details pages) in the browser. */
    protected void openUrl(Uri uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Opens a link that another app or the browser handles. */
    protected void openDeepLink(Uri uri) {
        openUrl(uri);
    }

    /** Hides the error snackbar that this screen shows. */
    protected void clearErrors() {
        DialogUtils.dismissSnackbar(this);
    }

    /** Hands the session's access token to the token store again, so calls and pages use it. */
    protected void refreshSession() {
        if (AuthManager.isLoggedIn()) {
            TokenStore.saveToken(AuthManager.getAccessToken());
        }
    }

    /** Before moving on to another screen or app: the error shown goes. */
    protected void prepareForNavigation() {
        clearErrors();
    }

    /** Before the screen hands over to a page outside the app. */
    protected void resetState() {
        prepareForNavigation();
    }

    /** Before the user leaves the app for another one (a wallet, a web page). */
    protected void onLeavingApp() {
        prepareForNavigation();
        Analytics.trackEvent("leaving_app_" + getClass().getSimpleName());
    }
}
