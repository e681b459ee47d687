package com.milalor.tigoshop.ui.deeplink.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.milalor.tigoshop.di.data.model.PushDeepLink;

import java.util.HashMap;

/**
 * A link into the app: its type and the values it carries. Read from the app's links
 * {@code com.tigo.shop://<type>?key=...&product_id=...}, including the sign-in redirect
 * {@code com.tigo.shop://tigoid?action=...&code=...&error=...&error_description=...&state=<type>},
 * where "state" names the link to follow after sign-in.
 */
public class AppLink implements Parcelable {

    public static final String SCHEME = "com.tigo.shop";

    private final AppLinkType type;
    private HashMap<String, String> parameters = new HashMap<>();

    public AppLink(AppLinkType type) {
        this.type = type;
    }

    /** The link that the URI names, or null for a URI outside the app's scheme. */
    public static AppLink fromUri(Uri uri) {
        if (uri == null || !SCHEME.equals(uri.getScheme())) {
            return null;
        }
        AppLink link = new AppLink(AppLinkType.fromValue(uri.getHost()));
        for (String name : uri.getQueryParameterNames()) {
            link.parameters.put(name, uri.getQueryParameter(name));
        }
        return link;
    }

    /** The link that a tapped push carries in its url. */
    public static AppLink fromPushLink(PushDeepLink pushLink) {
        return fromUri(Uri.parse(pushLink.getUrl()));
    }

    /** Where the link leads: for a sign-in redirect with a "state", the link to follow after sign-in. */
    public AppLinkType getType() {
        AppLinkType redirectType = type == AppLinkType.TIGO_ID_AUTH ? getRedirectType() : null;
        return redirectType != null ? redirectType : type;
    }

    /** The type that sign-in deals with: the link's own type, TIGO_ID_AUTH for a sign-in redirect. */
    public AppLinkType getAuthType() {
        return type;
    }

    /** For a sign-in redirect, the type of the link to follow after it. */
    public AppLinkType getRedirectType() {
        return AppLinkType.fromValue(parameters.get("state"));
    }

    public String getAction() {
        return parameters.get("action");
    }

    public String getCode() {
        return parameters.get("code");
    }

    public String getError() {
        return parameters.get("error");
    }

    public String getErrorDescription() {
        return parameters.get("error_description");
    }

    public String getAnalyticsName() {
        return type == null ? null : type.getValue();
    }

    /** The item the link names (promo, product or plan), for analytics. */
    public String getAnalyticsValue() {
        for (String name : new String[] {"key", "product_id", "product_code", "value"}) {
            if (parameters.get(name) != null) {
                return parameters.get(name);
            }
        }
        return null;
    }

    /** Promo id. */
    public String getKey() {
        return parameters.get("key");
    }

    public String getProductId() {
        return parameters.get("product_id");
    }

    public void setProductId(String productId) {
        parameters.put("product_id", productId);
    }

    public String getProductCode() {
        return parameters.get("product_code");
    }

    public String getCategory() {
        return parameters.get("category");
    }

    public String getMessage() {
        return parameters.get("message");
    }

    /** The value of a favourites link: the favourite plan's id. */
    public String getValue() {
        return parameters.get("value");
    }

    public void setValue(String value) {
        parameters.put("value", value);
    }

    /** Where to go once the link's task is done. */
    public AppLinkType getDestination() {
        return AppLinkType.fromValue(parameters.get("destination"));
    }

    public HashMap<String, String> getParameters() {
        return new HashMap<>(parameters);
    }

    public void setParameters(HashMap<String, String> parameters) {
        this.parameters = new HashMap<>(parameters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type == null ? null : type.name());
        dest.writeSerializable(parameters);
    }

    @SuppressWarnings("unchecked")
    protected AppLink(Parcel in) {
        String typeName = in.readString();
        type = typeName == null ? null : AppLinkType.valueOf(typeName);
        parameters = (HashMap<String, String>) in.readSerializable();
    }

    public static final Creator<AppLink> CREATOR = new Creator<AppLink>() {
        @Override
        public AppLink createFromParcel(Parcel in) {
            return new AppLink(in);
        }

        @Override
        public AppLink[] newArray(int size) {
            return new AppLink[size];
        }
    };
}
