/*
 * Reads the device's connectivity state through the application context on every call. Nothing is
 * cached, so each answer reflects the moment of the call.
 */
package com.milalor.tigoshop.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.milalor.tigoshop.App;

/**
 * Whether the config can be fetched (the device is online), why not (airplane mode, radios off),
 * and the sign-in setting of the loaded config.
 */
public final class ConfigHelper {

    private ConfigHelper() {
    }

    public static boolean isTigoIdEnabled() {
        return FeatureFlags.flag("tigoIdEnabled");
    }

    public static boolean isConfigAvailable() {
        return NetworkUtils.isConnected(App.getContext());
    }

    public static boolean isAirplaneModeOn() {
        // When the setting is missing, the default 0 means off. Any non-zero value counts as on.
        return Settings.Global.getInt(App.getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isMobileDataOn() {
        ConnectivityManager manager =
                (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and a missing mobile entry, as on devices without a mobile radio, both
        // give false.
        NetworkInfo mobile = manager == null ? null : manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobile != null && mobile.isConnected();
    }

    public static boolean isWifiOn() {
        WifiManager wifi = (WifiManager) App.getContext().getSystemService(Context.WIFI_SERVICE);
        // Reports whether the Wi-Fi radio is enabled, not whether it is connected.
        return wifi != null && wifi.isWifiEnabled();
    }
}
