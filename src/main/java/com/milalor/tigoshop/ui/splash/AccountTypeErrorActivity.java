/*
 * Shows a blocking error screen for an account that is either inactive or postpaid. createIntent
 * stores the type as a serializable extra, and onCreate reads it back after binding views. The
 * type then fills the title, description, logo and optional next button, and it also decides what
 * the next button does. Postpaid users are sent to the separate postpaid app or its store page,
 * and the screen then closes.
 */
package com.milalor.tigoshop.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.util.AuthManager.AccountErrorType;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.StringUtils;

public class AccountTypeErrorActivity extends BaseActivity {

    @BindView(R.id.account_type_error_title_text)
    TextView mTitleText;

    @BindView(R.id.account_type_error_desc_text)
    TextView mDescText;

    @BindView(R.id.account_type_error_app_logo)
    ImageView mAppImage;

    @BindView(R.id.account_type_error_next_text)
    TextView mNextText;
    /**
     * Read once in onCreate; every handler below assumes it is INACTIVE or POSTPAID.
     */
    private AccountErrorType accountErrorType;

    private void showErrorContent() {
        if (accountErrorType == AccountErrorType.INACTIVE) {
            showInactiveContent();
        } else if (accountErrorType == AccountErrorType.POSTPAID) {
            showPostpaidContent();
        } else {
            // createIntent already rejects other types, so this is reached only by an intent built
            // elsewhere.
            throw new UnsupportedOperationException("Unsupported Account Error Type");
        }


    }

    private void showInactiveContent() {
        mTitleText.setText(getString(R.string.account_type_error_inactive_title));
        mDescText.setText(getString(R.string.account_type_error_inactive_desc));
        mAppImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.shop_logo));
        if (FeatureFlags.isInactiveNextEnabled()) {
            mNextText.setText(getString(R.string.account_type_error_inactive_button));
            mNextText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the rest of
            // the screen does not shift.
            mNextText.setVisibility(View.INVISIBLE);
        }
    }

    private void showPostpaidContent() {
        mTitleText.setText(getString(R.string.account_type_error_postpaid_title));
        mDescText.setText(getString(R.string.account_type_error_postpaid_desc));
        // Visibility is left as the layout defines it; only the inactive case toggles it.
        mNextText.setText(getString(R.string.account_type_error_postpaid_button));
        mAppImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mitigo_logo));
    }

    private void openPostpaidApp() {
        final String appPackageName = "tigo.postpaid.py";
        Intent intent = getPackageManager().getLaunchIntentForPackage(appPackageName);

        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, so the user is sent to the Play Store web page for it instead.
        if (intent != null) {
            startActivity(intent);
        } else {
            Intent appstoreIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            startActivity(appstoreIntent);
        }
    }

    public static Intent createIntent(Context context, AccountErrorType accountErrorType) {
        Intent intent = new Intent(context, AccountTypeErrorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only the two supported types are stored; a null type fails this check and then throws
        // NullPointerException on name() rather than IllegalArgumentException.
        if (accountErrorType == AccountErrorType.INACTIVE || accountErrorType == AccountErrorType.POSTPAID) {
            intent.putExtra("accountErrorType", accountErrorType);
        } else {
            throw new IllegalArgumentException(accountErrorType.name() + " account error type is not supported");
        }
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_type_error_activity);
        ButterKnife.bind(this);

        // getExtras() is null when the intent carries no extras, which throws here as well as in
        // the explicit missing-key case.
        if (getIntent().getExtras().containsKey("accountErrorType")) {
            accountErrorType = (AccountErrorType) getIntent().getExtras().getSerializable("accountErrorType");
        } else {
            throw new NullPointerException("AccountErrorType can't be null");
        }
        // Must follow ButterKnife.bind because it writes into the bound views.
        showErrorContent();
    }

    @OnClick(R.id.account_type_error_close_image)
    public void closeClicked() {
        onBackPressed();
    }

    @OnClick(R.id.account_type_error_next_text)
    public void next() {
        if (accountErrorType == AccountErrorType.POSTPAID) {
            openPostpaidApp();
            // The screen closes whether the app or the store page was opened.
            finish();
        } else if (accountErrorType == AccountErrorType.INACTIVE) {
            if (!StringUtils.isEmpty("")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(""));
                startActivity(browserIntent);
            }
            finish();
        }
    }
}
