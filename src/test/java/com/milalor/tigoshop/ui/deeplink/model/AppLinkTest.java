/*
 * Checks how links are parsed from URIs. It covers the sign-in redirect's action, code and state,
 * and a redirect that carries an error instead. It also checks that a link's type and key survive
 * a Parcel round trip, and what an unknown host or another scheme gives.
 */
package com.milalor.tigoshop.ui.deeplink.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Parcel;

import com.milalor.tigoshop.util.AuthManager.LinkAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLinkTest {

    @Test
    public void readsTheSignInRedirect() {
        // The state parameter, email_login here, becomes the redirect type, and the auth type
        // comes from the tigoid host.
        AppLink login = AppLink.fromUri(Uri.parse("com.tigo.shop://tigoid?action=login&code=c1&state=email_login"));
        assertEquals(AppLinkType.TIGO_ID_AUTH, login.getAuthType());
        assertEquals(LinkAction.LOGIN, LinkAction.fromValue(login.getAction()));
        assertEquals("c1", login.getCode());
        assertEquals(AppLinkType.EMAIL_LOGIN, login.getRedirectType());

        // With no action or code parameter, both read as null while the error fields are filled.
        AppLink error = AppLink.fromUri(Uri.parse("com.tigo.shop://tigoid?error=interaction_required&error_description=d"));
        assertNull(LinkAction.fromValue(error.getAction()));
        assertNull(error.getCode());
        assertEquals("interaction_required", error.getError());
        assertEquals("d", error.getErrorDescription());
    }

    @Test
    public void readsTheAppsLinksAndKeepsThemThroughAParcel() {
        AppLink promo = AppLink.fromUri(Uri.parse("com.tigo.shop://promo?key=p7"));
        Parcel parcel = Parcel.obtain();
        promo.writeToParcel(parcel, 0);
        // The position is rewound to 0 so the creator reads from the start of what was just
        // written.
        parcel.setDataPosition(0);
        AppLink copy = AppLink.CREATOR.createFromParcel(parcel);
        assertEquals(AppLinkType.PROMO, copy.getType());
        assertEquals("p7", copy.getKey());

        // An unknown host still yields a link, but with a null type. A URI with another scheme
        // yields no link at all.
        assertNull(AppLink.fromUri(Uri.parse("com.tigo.shop://nowhere")).getType());
        assertNull(AppLink.fromUri(Uri.parse("https://tigo.example/promo")));
    }
}
