package com.milalor.tigoshop.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.hiddenoptions.HiddenOptionActivity;
import com.milalor.tigoshop.util.AuthManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help and the hidden options, each started by its own intent. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetBackend();
    }

    /** Starts the screen that the activity started last. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                .setup().get();
    }

    /** Taps the entry; the text of the (stand-in) screen it opens. */
    private static String open(Activity help, int entry) throws Exception {
        help.findViewById(entry).performClick();
        ViewGroup content = next(help).findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    /** Job 9: chat, contact us and FAQ open their screens with the user's phone number. */
    @Test
    public void opensChatContactUsAndFaq() throws Exception {
        AuthManager.signIn("code-phone");
        Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(open(help, R.id.help_chat_layout).contains("Teléfono: 595981123456"));
        String request = open(help, R.id.help_contact_us_layout);
        assertTrue(request, request.contains("Etiquetas: shop_app, py, py_shop_app\nCampos: 360001234567=595981123456"));
        assertTrue(open(help, R.id.help_faq_layout).contains("Botón de contacto: false"));
    }

    /** Job 10: the hidden list opens app info (its rows) and app settings (the system's page of the app). */
    @Test
    public void hiddenOptionsOpenAppInfoAndAppSettings() throws Exception {
        Activity hidden = Robolectric.buildActivity(HiddenOptionActivity.class).setup().get();
        ListView list = hidden.findViewById(R.id.hidden_options_recycle_view);
        assertEquals("AppInfoActivity", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        RecyclerView rows = next(hidden).findViewById(R.id.app_info_recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        TextView value = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.app_info_value);
        assertEquals("com.milalor.tigoshop.py", value.getText().toString());

        list.performItemClick(null, 1, 1);
        Activity settings = next(hidden);
        settings.findViewById(R.id.app_settings_open_text).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertEquals("package:com.milalor.tigoshop.py", page.getDataString());
    }
}
