/*
 * Shows an update prompt in one of two modes chosen by FeatureFlags.isAppExpired(). In expired
 * mode the only working control is the update button. In dismissible mode the cancel image, cancel
 * button and back key start the activity class passed through createIntent, then close this
 * screen. The update button opens the store URL from FeatureFlags with ACTION_VIEW. Callers must
 * build the Intent with createIntent, because onCreate throws when the class extra is absent.
 */
package com.milalor.tigoshop.ui.updateApp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.DialogUtils;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.SessionManager;

import java.util.Date;

public class UpdateAppActivity extends BaseActivity {

    @BindView(R.id.cancel_update_image)
    ImageView mCancelImage;

    @BindView(R.id.update_Button)
    TextView mUpdateButton;

    @BindView(R.id.cancel_Button)
    TextView mCancelButton;

    @BindView(R.id.update_app_desc)
    TextView mUpdateAppDescText;

    private Class classToStart;

    /**
     * When no installed app handles the store URL, falls back to a long snackbar anchored on the
     * update button.
     */
    private void openAppStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FeatureFlags.getAppStoreUrl())));
        } catch (ActivityNotFoundException e) {
            DialogUtils.showMessage(mUpdateButton, R.string.update_app_google_play_not_installed, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * INVISIBLE keeps the cancel image's layout space while GONE removes the cancel button, and no
     * dismiss listeners are set, so updating is the only way forward.
     */
    private void showExpiredState() {
        Analytics.trackAppExpiredShown();
        setUpdateButtonListener();
        mUpdateAppDescText.setText(R.string.update_app_to_upgrade_click_here);
        mCancelImage.setVisibility(View.INVISIBLE);
        mCancelButton.setVisibility(View.GONE);
    }

    private void showDismissibleState() {
        Analytics.trackUpdateAvailableShown();
        setUpdateButtonListener();
        mCancelImage.setOnClickListener(v -> {
            Analytics.trackUpdateDismissed("cancelButton");
            dismissAndStart();
        });
        mCancelButton.setOnClickListener(v -> {
            Analytics.trackUpdateDismissed("closeButton");
            dismissAndStart();
        });
    }

    private void setUpdateButtonListener() {
        mUpdateButton.setOnClickListener(view1 -> {
            Analytics.trackUpdateButtonClicked();
            openAppStore();
        });
    }

    /**
     * Finishing after the start removes this screen from the back stack, so back from the started
     * activity does not return here.
     */
    private void dismissAndStart() {
        startActivity(new Intent(this, classToStart));
        finish();
    }

    /**
     * The class goes in as a Serializable extra under the same key that onCreate checks and reads
     * back.
     */
    public static Intent createIntent(Context context, Class classToStart) {
        Intent intent = new Intent(context, UpdateAppActivity.class);
        intent.putExtra("class_to_start_when_dismissed_param_key", classToStart);
        return intent;
    }

    /**
     * The back press is tracked as a dismissal in both modes, but only the non-expired mode moves
     * on to classToStart; expired mode falls to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        Analytics.trackUpdateDismissed("backButton");
        if (!FeatureFlags.isAppExpired()) {
            dismissAndStart();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requesting a window feature must happen before any content is set, so this precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_app_activity);
        ButterKnife.bind(this);

        if (!getIntent().hasExtra("class_to_start_when_dismissed_param_key")) {
            throw new NullPointerException("ClassToStart can't be null");
        }

        classToStart = (Class) getIntent().getSerializableExtra("class_to_start_when_dismissed_param_key");
        // Stores the current epoch milliseconds each time the screen is created, before the mode
        // is chosen.
        SessionManager.getInstance().saveUpdateAppShownTime(new Date().getTime());
        if (FeatureFlags.isAppExpired()) {
            Analytics.trackScreen("appExpired");
            showExpiredState();
        } else {
            Analytics.trackScreen("updateApp");
            showDismissibleState();
        }
    }
}
