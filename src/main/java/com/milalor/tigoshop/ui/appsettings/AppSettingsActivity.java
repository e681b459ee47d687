/*
 * Shows one tappable text that opens the Android app-details settings page for this package.
 */
package com.milalor.tigoshop.ui.appsettings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.py.R;

/**
 * Hidden option: opens the system's settings page of this app (permissions, notifications,
 * storage).
 */
public class AppSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_settings_activity);
        // Uri.fromParts builds a "package:<name>" URI, which ACTION_APPLICATION_DETAILS_SETTINGS
        // uses to pick whose page to open.
        findViewById(R.id.app_settings_open_text).setOnClickListener(v -> startActivity(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null))));
    }
}
