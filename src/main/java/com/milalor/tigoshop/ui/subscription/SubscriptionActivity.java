/*
 * Shows one subscription on the shared details layout. The id comes from the intent extra written
 * by newIntent, the repository fetches the subscription as JSON, and its title, right text and
 * subtitle fill the three text views. Until the answer arrives the title shows a loading text; an
 * error replaces it with the error's message.
 */
package com.milalor.tigoshop.ui.subscription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONObject;

/**
 * One subscription of the user: its name, renewal and price.
 */
public class SubscriptionActivity extends BaseActivity {

    private static final String SUBSCRIPTION_ID_KEY = "subscriptionId";

    public static Intent newIntent(Context context, String subscriptionId) {
        // Starting the screen through this method keeps the extra key in step with the one
        // onCreate reads.
        return new Intent(context, SubscriptionActivity.class).putExtra(SUBSCRIPTION_ID_KEY, subscriptionId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_activity);
        findViewById(R.id.tbar_back_icon).setOnClickListener(v -> onBackPressed());
        TextView title = findViewById(R.id.details_title);
        TextView value = findViewById(R.id.details_value);
        TextView detail = findViewById(R.id.details_detail);
        // A placeholder that stays until the repository callback overwrites it.
        title.setText(R.string.balance_loading);
        AppComponent.getInstance().getRepository().getSubscription(getIntent().getStringExtra(SUBSCRIPTION_ID_KEY),
                new TaskRunner.Callback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject subscription) {
                        // optString is used, so missing keys do not throw here.
                        title.setText(subscription.optString("title"));
                        value.setText(subscription.optString("rightText"));
                        detail.setText(subscription.optString("subTitle"));
                    }

                    @Override
                    public void onError(Exception error) {
                        // Only the title changes on an error; the value and detail views keep
                        // whatever the layout set.
                        title.setText(error.getMessage());
                    }
                });
    }
}
