package com.zopim.android.sdk.prechat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zopim.android.sdk.api.ZopimChat;

/**
 * Stand-in for the Zopim (Zendesk Chat v1) SDK's chat screen: a plain screen naming the visitor's
 * phone number.
 */
public class ZopimChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String phone = ZopimChat.getVisitorInfo() == null ? "" : ZopimChat.getVisitorInfo().getPhoneNumber();
        text.setText("Chat\nTeléfono: " + phone);
        setContentView(text);
    }
}
