package com.milalor.tigoshop.stub;

/**
 * Stand-in for the Tigo ID native sign-in SDK, which can't be had here. On a phone it signs the
 * line in without a page and hands back the code of that sign-in; here it hands back the code that
 * the sign-in service ({@link TigoIdServer}) gives out for a phone sign-in. The app turns it into a
 * session as it does a redirect's code.
 */
public final class TigoIdNativeLogin {

    private TigoIdNativeLogin() {
    }

    public static String signIn() {
        return TigoIdServer.getInstance().phoneCode();
    }
}
