package com.milalor.tigoshop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    @Test
    public void aKnownCodeStartsTheSessionAndAnyOtherIsRefused() throws Exception {
        for (String code : new String[] {"", "no-such-code"}) {
            try {
                AuthManager.signIn(code);
                fail("signed in with '" + code + "'");
            } catch (IllegalArgumentException expected) {
                assertFalse(AuthManager.isLoggedIn());
            }
        }
        AuthManager.signIn("code-phone");
        assertTrue(AuthManager.isLoggedIn());
        assertEquals("595981123456", AuthManager.getMsisdn());
        assertFalse(AuthManager.isAuthenticated());

        AuthManager.signIn("code-email");
        assertTrue(AuthManager.isAuthenticated());
        AuthManager.clearSession();
        assertFalse(AuthManager.isLoggedIn());
    }

    @Test
    public void theSignInServiceRedirectsBackWithTheActionAndLink() throws Exception {
        FeatureFlags.setConfig(new JSONObject().put("tigoIdUrl", "https://id.example/oauth").put("tigoIdClientId", "c"));
        Uri login = Uri.parse(AuthManager.buildAuthUrl(true, AppLinkType.PROMO));
        assertEquals("none", login.getQueryParameter("prompt"));
        assertEquals("promo", login.getQueryParameter("state"));
        assertEquals("com.tigo.shop://tigoid?action=login", login.getQueryParameter("redirect_uri"));

        Uri logout = Uri.parse(AuthManager.buildLogoutUrl(AuthManager.AccountErrorType.POSTPAID));
        AppLink redirect = AppLink.fromUri(Uri.parse(logout.getQueryParameter("post_logout_redirect_uri")));
        assertEquals(AuthManager.LinkAction.LOGOUT_POSTPAID, AuthManager.LinkAction.fromValue(redirect.getAction()));
    }
}
