package com.milalor.tigoshop.ui.splash;

import com.milalor.tigoshop.util.AuthManager;

/**
 * The start-up screen as its presenter sees it: where to go after the config, the session and the
 * account are checked.
 */
public interface SplashView {

    void setPresenter(SplashPresenter presenter);

    void onSessionCheck();

    void onConfigError(boolean isNetworkError);

    void onMaintenance();

    void onAccountReady();

    void onAuthSuccess();

    void onAuthError();

    void onLogoutRequested(AuthManager.AccountErrorType accountErrorType);

    void onSkipToHome();
}
