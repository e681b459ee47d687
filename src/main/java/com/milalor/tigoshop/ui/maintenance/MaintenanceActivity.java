/*
 * Screen shown while the service is in maintenance, driven by a presenter. Other screens enter it
 * through startMaintenanceMode, which replaces the whole task. A retry tap asks the presenter to
 * check the status, and the presenter answers through navigateToSplash or one of the two snackbar
 * messages. The presenter is started and stopped with the activity's visible lifetime.
 */
package com.milalor.tigoshop.ui.maintenance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.splash.SplashActivity;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.DialogUtils;

import timber.log.Timber;

public class MaintenanceActivity extends BaseActivity implements MaintenanceView {

    @BindView(R.id.maintenance_view)
    FrameLayout mMaintenanceLayout;

    private MaintenancePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintenance_activity);
        ButterKnife.bind(this);

        // The instance is not kept here; presenter is assigned only through setPresenter, which
        // must have run before onStart uses it.
        new MaintenancePresenterImpl(this, AppComponent.getInstance());
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
        Analytics.trackScreen("Error Maintenance");
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void setPresenter(MaintenancePresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.maintenance_retry_text)
    public void checkMaintenanceModeStatus() {
        presenter.checkStatus();
    }

    @Override
    public void navigateToSplash() {
        Intent splashIntent = new Intent(this, SplashActivity.class);
        startActivity(splashIntent);
        // Finishing keeps Back on the splash screen from returning to maintenance.
        finish();
    }

    @Override
    public void showErrorMessage() {
        DialogUtils.showSnackbar(this, mMaintenanceLayout, R.string.error_please_try_again, Snackbar.LENGTH_SHORT, R.color.red, R.color.white);
    }

    @Override
    public void showMaintenanceStillOnMessage() {
        DialogUtils.showSnackbar(this, mMaintenanceLayout, R.string.maintenance_mode_still_on, Snackbar.LENGTH_SHORT, R.color.red, R.color.white);
    }

    public static void startMaintenanceMode(Activity activity) {
        try {
            if (!activity.isFinishing()) {
                Intent intent = new Intent(activity, MaintenanceActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity already in the task, leaving
                // this screen as the only one, so Back cannot reach the screen that hit
                // maintenance.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        } catch (Exception e) {
            // Failures are only logged and never reach the caller.
            Timber.e("startMaintenanceMode failed: %s", e.getMessage());
        }
    }
}
