/*
 * Shows the internet balance on its own screen. It sets up the toolbar with a back action, puts a
 * loading title up and asks the repository for the account's balances. A successful answer fills
 * the title, value and detail, and a failure replaces only the title with the error text.
 */
package com.milalor.tigoshop.ui.internetDetails;

import android.os.Bundle;
import android.widget.TextView;

import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONObject;

/**
 * The internet balance in detail: data left and until when, from the account's balances.
 */
public class InternetDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_activity);
        ((TextView) findViewById(R.id.tbar_title)).setText(R.string.internet_balance_title);
        findViewById(R.id.tbar_back_icon).setOnClickListener(v -> onBackPressed());
        TextView title = findViewById(R.id.details_title);
        TextView value = findViewById(R.id.details_value);
        TextView detail = findViewById(R.id.details_detail);
        // The title shows the loading text until the repository answers.
        title.setText(R.string.balance_loading);
        AppComponent.getInstance().getRepository().getBalances(new TaskRunner.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject account) {
                JSONObject internet = account.optJSONObject("internet");
                title.setText(R.string.internet_balance_title);
                // Unlike the home card, the amount stays in raw MB: 1536 shows "1536 MB", not "1,5
                // GB".
                value.setText(internet.optLong("mb") + " MB");
                detail.setText(internet.optString("expiry"));
            }

            @Override
            public void onError(Exception error) {
                // Value and detail keep whatever they held; only the title reports the failure.
                title.setText(R.string.balance_error);
            }
        });
    }
}
