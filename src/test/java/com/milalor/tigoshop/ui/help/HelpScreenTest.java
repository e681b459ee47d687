package com.milalor.tigoshop.ui.help;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.util.AuthManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpScreenTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetBackend();
    }

    /** Taps the entry and returns the text of the (stand-in) screen it opens. */
    @SuppressWarnings("unchecked")
    private static String open(Activity help, int entry) throws Exception {
        help.findViewById(entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(help).getNextStartedActivity();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        ViewGroup content = Robolectric.buildActivity(screen, next).setup().get().findViewById(android.R.id.content);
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
}
