package com.milalor.tigoshop.stub;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

/**
 * Stand-in for the Tigo ID sign-in service, which can't be had here. It only does what the app
 * asks of it: turn the code of a sign-in redirect into a session for the account of the shop
 * backend's data file (shop_backend.json, "account"). The codes its sign-in page would hand out
 * are listed there under "signInCodes" (code to "phone" or "email" sign-in); an empty or unknown
 * code is refused.
 */
public class TigoIdServer {

    /** What a signed-in session holds. */
    public static class Session {
        public final String accessToken;
        public final String userId;
        public final String msisdn;
        public final String email;
        public final String fullName;
        public final String nationalId;

        Session(JSONObject account, boolean withEmail) {
            accessToken = UUID.randomUUID().toString();
            userId = account.optString("userId");
            msisdn = account.optString("msisdn");
            email = withEmail ? account.optString("email") : null;
            fullName = withEmail ? account.optString("fullName") : null;
            nationalId = withEmail ? account.optString("nationalId") : null;
        }
    }

    private static TigoIdServer instance;

    private final JSONObject data;

    TigoIdServer(JSONObject data) {
        this.data = data;
    }

    public static synchronized TigoIdServer getInstance() {
        if (instance == null) {
            instance = new TigoIdServer(ShopBackend.load("shop_backend.json"));
        }
        return instance;
    }

    public Session exchangeCode(String code) {
        String kind = code == null ? "" : data.optJSONObject("signInCodes").optString(code);
        if (kind.isEmpty()) {
            throw new IllegalArgumentException("invalid_grant: unknown code");
        }
        return new Session(data.optJSONObject("account"), kind.equals("email"));
    }

    /** The code of a phone sign-in, which the native sign-in hands out for the phone's line. */
    String phoneCode() {
        JSONObject codes = data.optJSONObject("signInCodes");
        for (Iterator<String> names = codes.keys(); names.hasNext(); ) {
            String code = names.next();
            if (codes.optString(code).equals("phone")) {
                return code;
            }
        }
        return null;
    }
}
