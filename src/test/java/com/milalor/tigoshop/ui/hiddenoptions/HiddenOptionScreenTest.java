package com.milalor.tigoshop.ui.hiddenoptions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.appinfo.AppInfoActivity;
import com.milalor.tigoshop.ui.appsettings.AppSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HiddenOptionScreenTest {

    /** Job 10: the list opens app info (its rows) and app settings (the system's page of the app). */
    @Test
    public void opensAppInfoAndAppSettings() {
        HiddenOptionActivity hidden = Robolectric.buildActivity(HiddenOptionActivity.class).setup().get();
        ListView list = hidden.findViewById(R.id.hidden_options_recycle_view);
        assertEquals("AppInfoActivity", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Intent info = shadowOf(hidden).getNextStartedActivity();
        RecyclerView rows = Robolectric.buildActivity(AppInfoActivity.class, info).setup().get()
                .findViewById(R.id.app_info_recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        TextView value = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.app_info_value);
        assertEquals("com.milalor.tigoshop.py", value.getText().toString());

        list.performItemClick(null, 1, 1);
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class,
                shadowOf(hidden).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.app_settings_open_text).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertEquals("package:com.milalor.tigoshop.py", page.getDataString());
    }
}
