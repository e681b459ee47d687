/*
 * Builds a read-only list of app and device facts and shows it as cards. onCreate collects five
 * label and value rows in a fixed order (version, package, Android release, device id, user id)
 * into AppInfoLvi items, then hands the list to a CardAdapter on a vertical RecyclerView.
 */
package com.milalor.tigoshop.ui.appinfo;

import android.os.Build;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.base.adapter.CardAdapter;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.lvi.appinfo.AppInfoLvi;
import com.milalor.tigoshop.util.AuthManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Hidden option: the app's version, package, device and session ids, one row each.
 */
public class AppInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_info_activity);
        List<ListItem> items = new ArrayList<>();
        // getPackageInfo throws a checked exception when the package name is not found, so the
        // version row falls back to "-" and the list keeps all five rows.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            items.add(new AppInfoLvi(getString(R.string.app_info_version), version));
        } catch (Exception e) {
            items.add(new AppInfoLvi(getString(R.string.app_info_version), "-"));
        }
        items.add(new AppInfoLvi(getString(R.string.app_info_package), getPackageName()));
        items.add(new AppInfoLvi(getString(R.string.app_info_android), Build.VERSION.RELEASE));
        items.add(new AppInfoLvi(getString(R.string.app_info_device_id), AuthManager.getDeviceId()));
        items.add(new AppInfoLvi(getString(R.string.app_info_user_id), String.valueOf(AuthManager.getUserId())));
        RecyclerView list = findViewById(R.id.app_info_recycler);
        // Without a layout manager the RecyclerView lays out no rows.
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CardAdapter(items));
    }
}
