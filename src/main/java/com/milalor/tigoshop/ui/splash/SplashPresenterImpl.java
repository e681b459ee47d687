package com.milalor.tigoshop.ui.splash;

import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.stub.TigoIdNativeLogin;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.AuthManager.AccountErrorType;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Start-up presenter: answers only while the screen is started, so no callback reaches a stopped
 * screen.
 */
public class SplashPresenterImpl implements SplashPresenter {

    private final SplashView view;
    private final Repository repository;
    private boolean started;

    public SplashPresenterImpl(SplashView view, AppComponent component) {
        this.view = view;
        this.repository = component.getRepository();
        view.setPresenter(this);
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    /**
     * The loaded config sets the feature flags; a service in maintenance shows the maintenance
     * screen instead of going on.
     */
    @Override
    public void getConfig() {
        repository.getConfig(new Answer<JSONObject>() {
            @Override
            void onResult(JSONObject config) {
                FeatureFlags.setConfig(config);
                if (config.optBoolean("maintenance")) {
                    view.onMaintenance();
                } else {
                    view.onSessionCheck();
                }
            }

            @Override
            void onFailure(Exception error) {
                view.onConfigError(error instanceof IOException);
            }
        });
    }

    @Override
    public void loginWithCode(String code) {
        repository.loginWithCode(code, new Answer<Void>() {
            @Override
            void onResult(Void result) {
                view.onAccountReady();
            }

            @Override
            void onFailure(Exception error) {
                view.onAuthError();
            }
        });
    }

    /** The native Tigo ID sign-in hands back a code, which becomes a session as a redirect's does. */
    @Override
    public void startNativeLogin() {
        loginWithCode(TigoIdNativeLogin.signIn());
    }

    /**
     * Prepaid lines go on; inactive and postpaid lines are signed out with their reason. When the
     * check itself fails, the user goes on to home.
     */
    @Override
    public void loadAccountStatus() {
        repository.getAccountType(AuthManager.getMsisdn(), new Answer<String>() {
            @Override
            void onResult(String type) {
                if (type.equals(AccountErrorType.INACTIVE.name())) {
                    view.onLogoutRequested(AccountErrorType.INACTIVE);
                } else if (type.equals(AccountErrorType.POSTPAID.name())) {
                    view.onLogoutRequested(AccountErrorType.POSTPAID);
                } else {
                    view.onAuthSuccess();
                }
            }

            @Override
            void onFailure(Exception error) {
                view.onSkipToHome();
            }
        });
    }

    @Override
    public void getAccountDetails() {
        repository.getAccountType(AuthManager.getMsisdn(), new Answer<String>() {
            @Override
            void onResult(String type) {
                view.onAuthSuccess();
            }

            @Override
            void onFailure(Exception error) {
                view.onAuthError();
            }
        });
    }

    /** A repository answer that reaches the view only while the screen is started. */
    private abstract class Answer<T> implements TaskRunner.Callback<T> {

        abstract void onResult(T result);

        abstract void onFailure(Exception error);

        @Override
        public void onSuccess(T result) {
            if (started) {
                onResult(result);
            }
        }

        @Override
        public void onError(Exception error) {
            if (started) {
                onFailure(error);
            }
        }
    }
}
