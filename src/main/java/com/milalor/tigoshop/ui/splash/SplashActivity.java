/*
 * Runs the launch and login flow. Each onStart loads remote config through the presenter, and the
 * SplashView callbacks below carry results back from it. onSessionCheck then does one of three
 * things: it starts a pending logout, continues a logged-in session into account checks and home,
 * or passes the stored app link to handleDeepLink. Login runs natively through the presenter, in
 * the embedded WebView with a 4 second redirect timeout, or through an external auth URL. WebView
 * redirects to the tigoid scheme are parsed back into an AppLink and re-enter handleDeepLink.
 * authAction and appLink come from intent extras, which are removed once read.
 */
package com.milalor.tigoshop.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.home.HomeActivity;
import com.milalor.tigoshop.ui.maintenance.MaintenanceActivity;
import com.milalor.tigoshop.ui.splash.networkerror.NetworkErrorActivity;
import com.milalor.tigoshop.ui.updateApp.UpdateAppActivity;
import com.milalor.tigoshop.util.AppLifecycle;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.AuthManager.AccountErrorType;
import com.milalor.tigoshop.util.AuthManager.LinkAction;
import com.milalor.tigoshop.util.ConfigHelper;
import com.milalor.tigoshop.util.DialogUtils;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.SessionManager;
import com.milalor.tigoshop.util.StringUtils;
import com.milalor.tigoshop.util.TokenStore;
import timber.log.Timber;

public class SplashActivity extends BaseActivity implements SplashView {

    @BindView(R.id.login_loading_pbar)
    ProgressBar mLoading;

    @BindView(R.id.splash_login_button)
    TextView mLoginButton;

    @BindView(R.id.splashRelativeLayout)
    RelativeLayout mSplashRelativeLayout;

    @BindView(R.id.tigo_id_web_view)
    WebView tigoIdWebView;

    @BindView(R.id.shop_logo_image)
    ImageView appIcon;

    protected SplashPresenter presenter;
    /**
     * Set only from the intent extra; LOGOUT is cleared once onSessionCheck acts on it.
     */
    private AuthAction authAction = null;
    /**
     * The link that launched the screen, or null; it shapes the auth URL and the session check,
     * and it is handed on to home.
     */
    private AppLink appLink = null;
    /**
     * One client for the activity's life, so the timeout it holds can be cancelled in onDestroy.
     */
    private TigoIdWebViewClient webViewClient = new TigoIdWebViewClient();


    public static Intent createIntent(Context context, AuthAction authAction) {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK discards the existing task so this screen becomes its only
        // activity; a null action adds no extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (authAction != null) {
            intent.putExtra("splash_auth_action_param_key", authAction);
        }

        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        ButterKnife.bind(this);
        // The created presenter is not kept here; the field is filled only through setPresenter,
        // which has to have run before onStart calls presenter.start().
        new SplashPresenterImpl(this, AppComponent.getInstance());
        // Extras are read only on a fresh create; after recreation authAction and appLink start
        // null again.
        if (savedInstanceState == null) {
            handleAuthIntent(getIntent());
        }

        tigoIdWebView.setWebViewClient(webViewClient);
        tigoIdWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.tigo_blue));
        tigoIdWebView.getSettings().setJavaScriptEnabled(true);
        initViews();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops a pending WebView timeout from firing after the activity is gone.
        webViewClient.cancelPendingTimeout();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("onNewIntent is called");
        // Only extras present in the new intent overwrite the fields; absent ones keep their
        // earlier values.
        handleAuthIntent(intent);
    }

    @Override public void onStart() {
        super.onStart();
        AppLifecycle.markForeground();
        presenter.start();
        Analytics.trackScreen("Splash");

        // Config is requested on every start, so returning to this screen reloads it.
        loadConfig();
    }

    @Override public void onStop() {
        super.onStop();
        presenter.stop();
    }

    protected void handleDeepLink(AppLink appLink) {
        // Only links of type TIGO_ID_AUTH are read as login results; any other link, or none,
        // starts login or shows the button depending on whether Tigo ID is enabled.
        if (appLink != null && appLink.getAuthType() == AppLinkType.TIGO_ID_AUTH) {
            LinkAction action = LinkAction.fromValue(appLink.getAction());
            // A LOGIN action without a code falls through to the error branch below.
            if (action == LinkAction.LOGIN && !StringUtils.isEmpty(appLink.getCode())) {
                Timber.d("checkTigoIdLink got a code");
                showLoadingState();
                presenter.loginWithCode(appLink.getCode());
            } else if (action == LinkAction.LOGOUT) {
                clearErrors();
                showLoginButton();
            } else if (action == LinkAction.LOGOUT_INACTIVE) {
                openAccountTypeError(AccountErrorType.INACTIVE);
            } else if (action == LinkAction.LOGOUT_POSTPAID) {
                openAccountTypeError(AccountErrorType.POSTPAID);
            } else {
                Timber.d("checkTigoIdLink got a link.error: %s  ErrorDesc: %s ", appLink.getError(),
                        appLink.getErrorDescription()
                );
                Analytics.trackError(appLink.getError());
                // interaction_required shows no error; startSplash retries through the external
                // auth URL after 500 ms.
                if ("interaction_required".equals(appLink.getError())) {
                    startSplash();
                } else {
                    clearErrors();
                    showLoginButton();
                    showTigoIdError();
                }

            }
        } else {
            if (ConfigHelper.isTigoIdEnabled()) {
                loadAuthUrl(true);
            } else {
                clearErrors();
                showLoginButton();
            }

        }
    }

    /** Tigo ID **/

    @OnClick(R.id.splash_login_button) public void validateAndStartTigoIdAuth() {
        if (ConfigHelper.isConfigAvailable()) {
            Analytics.trackLoginClick();

            // An empty client id means config is incomplete, so it is fetched again instead of
            // starting login.
            if (StringUtils.isEmpty(FeatureFlags.getTigoIdClientId())) {
                showLoadingState();
                presenter.getConfig();
            } else {
                loadAuthUrl(ConfigHelper.isTigoIdEnabled());
            }
        } else {
            showNetworkError();
        }
    }

    /**
     * true starts native or WebView login. false marks web login inactive, so a later logout uses
     * an external URL, and then opens the auth URL with the link's auth type or null.
     */
    private void loadAuthUrl(boolean loadTigoIdUrl) {
        showLoadingState();
        if (loadTigoIdUrl) {
            startLoginFlow();
        } else {
            SessionManager.getInstance().setWebLoginActive(false);
            openUrl(Uri.parse(AuthManager.buildAuthUrl(false, appLink == null ? null : appLink.getAuthType())));
        }
    }

    /** Open tigo id on web view **/

    private void startLoginFlow() {
        if (FeatureFlags.isNativeLoginEnabled()) {
            presenter.startNativeLogin();
        } else {
            loadTigoIdWebView();
        }
    }

    private void loadTigoIdWebView() {
        // Set before loading so startLogout sends the logout URL into this WebView.
        SessionManager.getInstance().setWebLoginActive(true);

        // The timeout is armed before loadUrl; a matching redirect in shouldOverrideUrlLoading
        // cancels it within 4000 ms.
        webViewClient.postTimeout(() -> {
            tigoIdWebView.destroy();
            // fall back to the regular login flow if no redirect arrives in time
            startSplash();
        });

        tigoIdWebView.loadUrl(AuthManager.buildAuthUrl(true, appLink == null ? null : appLink.getAuthType()));
    }

    private void startSplash() {
        showLoadingState();
        clearErrors();
        // loadAuthUrl(false) runs 500 ms later on the handler of the calling thread's looper.
        new Handler().postDelayed(() -> loadAuthUrl(false), 500);
    }

    @Override
    public void onAuthSuccess() {
        routeAfterCheck();
    }

    @Override
    public void onAuthError() {
        clearErrors();
        showLoginButton();
        showTryAgainError();
    }

    @Override
    public void onSessionCheck() {
        // Clearing authAction first makes the logout happen once; the next session check follows
        // the normal path.
        if (authAction == AuthAction.LOGOUT) {
            authAction = null;
            startLogout(AuthManager.getLogoutUrl());
        } else if (shouldStartSession()) {
            AuthManager.trackState("activeSession");
            // The token, analytics and user id are recorded before the account checks start.
            TokenStore.saveToken(AuthManager.getAccessToken());
            Analytics.trackActiveSession(AuthManager.getAccessToken(), AuthManager.getUserId(), AuthManager.getDeviceId());
            Analytics.setUserId(AuthManager.getUserId());
            onAccountReady();
        } else {
            handleDeepLink(appLink);
        }
    }

    @Override
    public void onLogoutRequested(AccountErrorType accountErrorType) {
        startLogout(AuthManager.buildLogoutUrl(accountErrorType));
    }

    @Override
    public void onSkipToHome() {
        openHome();
        Analytics.trackSkipToHome(null, false);

    }

    @Override
    public void onMaintenance() {
        MaintenanceActivity.startMaintenanceMode(this);
    }

    @Override
    public void onAccountReady() {
        if (FeatureFlags.isAccountCheckEnabled()) {
            // With the flag on, account status is checked first; otherwise account details are
            // loaded directly.
            presenter.loadAccountStatus();
        } else {
            presenter.getAccountDetails();
        }
    }

    /** configuration methods **/
    private void loadConfig() {
        // Without available config the flow stops at the network error screen, which finishes this
        // one.
        if (ConfigHelper.isConfigAvailable()) {
            presenter.getConfig();
        } else {
            showNetworkError();
        }
    }

    @Override
    public void onConfigError(boolean isNetworkError) {
        Timber.d("showConfigLoadingError called");
        if (isNetworkError) {
            showNetworkError();
        } else {
            showTryAgainError();
        }

        // Either way loading ends and the login button is shown so the user can retry.
        hideLoading();
        showLoginButton();
    }

    /** Helper methods **/

    private boolean shouldStartSession() {
        // && binds tighter than ||, so this is true when logged in and the link is null or not one
        // of the three email-login types. For example, being logged in with an EMAIL_LOGIN link
        // gives false, and the link goes to handleDeepLink.
        return AuthManager.isLoggedIn() && (
                appLink == null || appLink.getType() != AppLinkType.EMAIL_LOGIN && appLink
                        .getType() != AppLinkType.DATA_PRODUCT_EMAIL_LOGIN && appLink.getType() != AppLinkType.VOICE_PRODUCT_EMAIL_LOGIN);
    }

    private void startLogout(String url) {
        Timber.d("Start Logout flow");
        showLoadingState();
        // Session data is cleared before any logout URL is opened, so the local session ends even
        // if the page never loads.
        AuthManager.clearSession();
        // A web login in the embedded view is logged out there; otherwise the URL opens externally
        // after 500 ms.
        if (SessionManager.getInstance().isWebLoginActive()) {
            tigoIdWebView.loadUrl(url);
        } else {
            clearErrors();

            new Handler().postDelayed(() -> {
                Timber.d("Logout URL %s:", url);
                openUrl(Uri.parse(url));
            }, 500);
        }
    }

    private void openHome() {
        Intent launchHome = new Intent(this, HomeActivity.class);
        if (appLink != null) {
            // The link is handed on to home under the same key this screen reads it from.
            launchHome.putExtra("APP_LINK_KEY", appLink);
        }
        startActivity(launchHome);
        // Each exit path finishes the splash so back does not return to it.
        finish();
    }

    private void initViews() {

    }

    private void openUpdateApp() {
        startActivity(UpdateAppActivity.createIntent(this, HomeActivity.class));
        finish();
    }

    private void openAccountTypeError(AccountErrorType accountErrorType) {
        startActivity(AccountTypeErrorActivity.createIntent(this, accountErrorType));
        finish();
    }

    private void routeAfterCheck() {
        // A required update takes priority over opening home.
        if (FeatureFlags.isUpdateRequired()) {
            openUpdateApp();
        } else {
            openHome();
        }
    }

    private void showTigoIdError() {
        DialogUtils
                .showSnackbar(this, mSplashRelativeLayout, R.string.tigo_id_generic_error_message, Snackbar.LENGTH_SHORT, R.color.red,
                        R.color.white
                );
    }

    private void showTryAgainError() {
        DialogUtils
                .showSnackbar(this, mSplashRelativeLayout, R.string.error_please_try_again, Snackbar.LENGTH_SHORT, R.color.red, R.color.white);
    }

    private void showNetworkError() {
        // Network errors replace this screen with NetworkErrorActivity instead of a snackbar.
        startActivity(new Intent(this, NetworkErrorActivity.class));
        finish();
    }

    /** UI Stuff **/
    private void showLoadingState() {
        mLoginButton.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    private void showLoginButton() {
        mLoading.setVisibility(View.GONE);
        mLoginButton.setVisibility(View.VISIBLE);
    }

    private void handleAuthIntent(Intent intent) {
        if (intent.hasExtra("splash_auth_action_param_key")) {
            authAction = (AuthAction) intent.getSerializableExtra("splash_auth_action_param_key");
            // Extras are removed once read so the same intent is not processed again.
            intent.removeExtra("splash_auth_action_param_key");
        }

        if (intent.hasExtra("APP_LINK_KEY")) {
            appLink = intent.getParcelableExtra("APP_LINK_KEY");
            intent.removeExtra("APP_LINK_KEY");
        }
    }

    @Override public void setPresenter(SplashPresenter presenter) {
        this.presenter = presenter;
    }


    private class TigoIdWebViewClient extends WebViewClient {
        private Handler pendingHandler;

        public Handler postTimeout(Runnable runnable) {
            // At most one timeout is pending; arming a new one cancels the old.
            cancelPendingTimeout();

            pendingHandler = new Handler();
            pendingHandler.postDelayed(runnable, 4000L);

            return pendingHandler;
        }

        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL containing the tigoid scheme marker is taken as the login result. Returning
            // true stops the WebView from trying to load the custom scheme, and false lets it load
            // normal pages.
            if (url != null && url.contains("com.tigo.shop://tigoid")) {
                cancelPendingTimeout();
                Timber.d("TigoIdWebView redirect received");
                AppLink appLink = AppLink.fromUri(Uri.parse(url));
                handleDeepLink(appLink);
                return true;
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        public void cancelPendingTimeout() {
            if (pendingHandler != null) {
                // A null token removes every callback and message queued on this handler.
                pendingHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Passed as a serializable extra through createIntent; LOGOUT is its only value.
     */
    public enum AuthAction {
        LOGOUT
    }
}
