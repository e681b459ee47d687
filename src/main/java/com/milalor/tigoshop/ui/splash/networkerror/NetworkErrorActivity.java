/*
 * Shows a no-connection screen whose heading, description and optional help links depend on the
 * device state reported by ConfigHelper. Airplane mode is checked first, then whether both mobile
 * data and Wi-Fi are off, and any other state gets the generic message with two underlined,
 * tappable help texts. Each message and each help tap logs its own Analytics event. The retry
 * button swaps itself for a progress bar, waits 250 ms and re-runs the local checks; only when the
 * radios look on does it ask the presenter to check the connection. That check ends in
 * navigateToSplash or onNetworkError.
 */
package com.milalor.tigoshop.ui.splash.networkerror;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.splash.SplashActivity;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.ConfigHelper;
import com.milalor.tigoshop.util.DialogUtils;
import com.milalor.tigoshop.di.component.AppComponent;

import timber.log.Timber;

public class NetworkErrorActivity extends BaseActivity
        implements NetworkErrorView {

    private NetworkErrorPresenter presenter;

    @BindView(R.id.error_description1)
    TextView description;

    @BindView(R.id.error_description2)
    TextView subDescription1;

    @BindView(R.id.error_description3)
    TextView subDescription2;

    @BindView(R.id.error_text)
    TextView heading;

    @BindView(R.id.loading_pbar)
    ProgressBar progressBar;

    @BindView(R.id.network_error_next_text)
    TextView retryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_error_layout);
        ButterKnife.bind(this);
        new NetworkErrorPresenterImpl(this, AppComponent.getInstance());
        // Picks the first message in the screen's content right after the views are bound, because
        // every branch writes into the bound TextViews.
        showErrorForConnection();
    }

    private void showErrorForConnection() {
        if (ConfigHelper.isAirplaneModeOn()) {
            showAirplaneModeError();
        } else if (!ConfigHelper.isMobileDataOn() && !ConfigHelper.isWifiOn()) {
            showMobileDataError();
        } else {
            showGenericNetworkError();
        }
    }

    private void showAirplaneModeError() {
        Timber.d("Display Airplane Mode is ON Error message");
        heading.setText(getString(R.string.airplane_mode_error_text));
        description.setText(getString(R.string.airplane_mode_error_description));
        // The help links are hidden explicitly because a retry can land here after the generic
        // error made them visible.
        subDescription1.setVisibility(View.GONE);
        subDescription2.setVisibility(View.GONE);
        Analytics.trackEvent("ErrorNoInternetAirplaneModeOn");
    }

    private void showMobileDataError() {
        Timber.d("Display Mobile Data Error message");
        heading.setText(getString(R.string.mobile_data_error_text));
        description.setText(getString(R.string.mobile_data_error_description));
        subDescription1.setVisibility(View.GONE);
        subDescription2.setVisibility(View.GONE);
        Analytics.trackEvent("ErrorNoInternetMobileDataOff");
    }

    private void showGenericNetworkError() {
        Timber.d("Display Generic Network Error UI Message");
        heading.setText(getString(R.string.network_error_text));
        description.setText(getString(R.string.network_error_description));
        subDescription1.setVisibility(View.VISIBLE);
        subDescription2.setVisibility(View.VISIBLE);
        // OR-ing the underline flag keeps the view's other paint flags, and repeating it on each
        // generic error leaves the flags unchanged.
        subDescription1.setPaintFlags(subDescription1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        subDescription2.setPaintFlags(subDescription2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        subDescription1.setText(getString(R.string.network_error_sub_description1));
        subDescription2.setText(getString(R.string.network_error_sub_description2));
        Analytics.trackEvent("ErrorNoInternetNoConnection");
    }

    @OnClick(R.id.error_description2)
    public void displayAlertToCheckConfig() {
        DialogUtils.showAlert(this, getString(R.string.network_error_help_screen1), getString(R.string.clear_caps), null, true);
        // Both help links log the same event name, so analytics cannot tell which one was tapped.
        Analytics.trackEvent("ErrorNoInternetNoConnectionLearnMore");
    }

    @OnClick(R.id.error_description3)
    public void displayAlertToFirstTimeUser() {
        DialogUtils.showAlert(this, getString(R.string.network_error_help_screen2), getString(R.string.clear_caps), null, true);
        Analytics.trackEvent("ErrorNoInternetNoConnectionLearnMore");
    }

    @OnClick(R.id.network_error_next_text)
    public void
    retryButtonClicked() {
        // Hiding the retry button while loading leaves no visible button to tap again until
        // hideLoading restores it.
        showLoading();

        //Adding 250ms delay
        new Handler().postDelayed(() -> retryConnectionCheck(), 250);
    }

    /**
     * Repeats the checks of showErrorForConnection, but the two local-failure branches also hide
     * the progress bar. In the presenter branch the bar stays up until onNetworkError or
     * navigateToSplash ends the check.
     */
    private void retryConnectionCheck() {
        if (ConfigHelper.isAirplaneModeOn()) {
            showAirplaneModeError();
            hideLoading();
        } else if (!ConfigHelper.isMobileDataOn() && !ConfigHelper.isWifiOn()) {
            showMobileDataError();
            hideLoading();
        } else {
            // presenter is assigned only in setPresenter, so that must have run before a retry
            // reaches this branch.
            presenter.checkConnection();
        }
    }


    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void navigateToSplash() {
        startActivity(new Intent(this, SplashActivity.class));
        // Finishing removes the error screen, so back from the splash does not return to it.
        finish();
    }

    @Override
    public void onNetworkError() {
        // Restores the retry button first, then redraws the generic message with its help links.
        hideLoading();
        showGenericNetworkError();
    }

    @Override
    public void setPresenter(NetworkErrorPresenter presenter) {
        this.presenter = presenter;
    }
}
