/*
 * Help screen with three support routes, each opened from a click handler that ButterKnife binds
 * in onCreate: live chat, a contact-us request form and a collapsed FAQ help center. Every onStart
 * logs the screen view and switches the activity's resource configuration to Spanish, so text that
 * is looked up later through getString uses Spanish resources. Chat and contact-us both attach the
 * logged-in msisdn before launching their screens.
 */
package com.milalor.tigoshop.ui.help;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;


import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigoshop.AppConstants;
import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.util.AccountInfo;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.StringUtils;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

import java.util.Arrays;
import java.util.Locale;

import zendesk.commonui.UiConfig;
import zendesk.support.CustomField;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.guide.HelpCenterUiConfig;
import zendesk.support.request.RequestActivity;
import zendesk.support.request.RequestUiConfig;

public class HelpActivity extends BaseActivity {
    /**
     * Makes the toolbar back icon behave like the system back button.
     */
    @OnClick(R.id.tbar_back_icon)
    public void backPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_acitivy);
        // Must follow setContentView, because the click handlers are attached to views found in
        // the layout that was just inflated.
        ButterKnife.bind(this);
        setSupportActionBar(findViewById(R.id.help_toolbar));
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.trackScreen("Help");
        // This runs in onStart, after onCreate has already inflated the layout, so text inflated
        // from the layout keeps its earlier value; only lookups made afterwards, such as the
        // request subject, use the new locale.
        setSpanishLocale();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick(R.id.help_chat_layout)
    public void startChat() {
        Analytics.trackChatClicked();
        // Visitor info is set before the chat screen starts, so the session already carries the
        // user's msisdn when it opens.
        ZopimChat.setVisitorInfo(new VisitorInfo.Builder().phoneNumber(AuthManager.getMsisdn()).build());
        startActivity(new Intent(this, ZopimChatActivity.class));
    }

    @OnClick(R.id.help_contact_us_layout)
    public void startContactUs() {
        // A null country code would throw here, before any analytics is tracked.
        String countryCode = AccountInfo.getInstance().getCountryCode().toLowerCase();
        Analytics.trackContactUsClicked();
        RequestUiConfig.Builder requestUiConfig = RequestActivity.builder();
        requestUiConfig.withRequestSubject(getString(R.string.help_request_subject));
        // For a country code "PY" the tags are "shop_app", "py" and "py_shop_app".
        requestUiConfig.withTags("shop_app", countryCode, countryCode + "_shop_app");
        // When the msisdn is empty, the request is sent without the phone custom field.
        if (!StringUtils.isEmpty(AuthManager.getMsisdn())) {
            requestUiConfig.withCustomFields(Arrays.asList(new CustomField(AppConstants.ZENDESK_PHONE_FIELD_ID, AuthManager.getMsisdn())));
        }
        requestUiConfig.show(this);
    }

    @OnClick(R.id.help_faq_layout)
    public void startFAQ() {
        Analytics.trackFaqClicked();
        HelpCenterUiConfig.Builder uiConfig = HelpCenterActivity.builder();
        uiConfig.withCategoriesCollapsed(true);
        uiConfig.withContactUsButtonVisible(false);
        UiConfig config = uiConfig.config();
        // show is called on a fresh builder, but it receives the config built above, so the
        // collapsed categories and the hidden contact button still apply.
        HelpCenterActivity.builder().show(this, config);
    }

    /**
     * Sets the locale on the shared Resources configuration and then applies it with
     * updateConfiguration. Later resource lookups through these Resources resolve against "es".
     */
    private void setSpanishLocale() {
        Locale spanishLocale = new Locale("es");
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = spanishLocale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
