/*
 * Shows a finished order's details from an OrderResultModel passed as an intent extra, and lets
 * the user save the details view to the gallery as an image. onCreate reads the model and binds it
 * into the layout along with an OrderDetailsListener. Saving goes through checkStoragePermission.
 * If permission is missing, the system result comes back through onRequestPermissionsResult, and
 * PermissionUtils then calls onPermissionGranted, which saves, or onPermissionDenied, which only
 * explains what to do.
 */
package com.milalor.tigoshop.ui.payment.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigo.payment.ui.orederResult.OrderDetailsLayout;
import com.milalor.tigo.payment.ui.orederResult.model.OrderResultModel;
import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.PermissionUtils;
import com.milalor.tigoshop.util.StringUtils;

import shared.core.common.ui.util.ScreenshotUtils;

import timber.log.Timber;

public class OrderPaymentDetailsActivity extends BaseActivity implements
    PermissionUtils.PermissionCallback {

    @BindView(R.id.order_details_layout)
    OrderDetailsLayout orderDetailsLayout;
    private OrderResultModel orderResultModel;


    /**
     * The extra key "OrderResultModel" must match the key onCreate reads, or onCreate throws.
     */
    public static Intent createIntent(Context context, OrderResultModel model) {
        Intent intent = new Intent(context, OrderPaymentDetailsActivity.class);
        intent.putExtra("OrderResultModel", model);
        return intent;
    }

    private void initLayout() {
        // This needs orderResultModel to be set already, so it must run after the extra has been
        // read in onCreate.
        orderDetailsLayout.bind(orderResultModel, new OrderDetailsListener(this));
    }

    private void saveScreenshot() {
        // The whole details layout is captured, and the returned string is the only success
        // signal: an empty result is treated as a failed save.
        String saved = ScreenshotUtils.saveToGallery(this, orderDetailsLayout, "Image", "Description");
        if (StringUtils.isEmpty(saved)) {
            Toast.makeText(this, "Screenshot was not saved. Please, try again!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Screenshot saved!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void onPermissionGranted() {
        Analytics.trackPermissionGranted("WRITE_EXTERNAL_STORAGE");
        saveScreenshot();
    }

    @Override public void onPermissionDenied() {
        Analytics.trackPermissionDenied("WRITE_EXTERNAL_STORAGE");
        // When a rationale may still be shown, the user is asked to grant permission on the next
        // attempt. Otherwise they are sent to the app settings, because asking again would not
        // show the system prompt.
        if (PermissionUtils.shouldShowStorageRationale(this)) {
            Timber.i("onPermissionDenied: Show explanation to try again");
            Toast.makeText(this, "STORAGE permission is required to save screenshot, please grant it!", Toast.LENGTH_SHORT).show();
        } else {
            Timber.i("onPermissionDenied: I can't request again .. Don't list contacts");
            Toast.makeText(this, "STORAGE permission is required to save screenshot. Go to app settings and gran permission", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves at once if storage permission is already held. Otherwise the result comes back through
     * onRequestPermissionsResult, which passes it to PermissionUtils with this activity as the
     * callback.
     */
    protected void checkStoragePermission() {
        if (PermissionUtils.hasStoragePermission(this)) {
            saveScreenshot();
        } else {
            PermissionUtils.requestStoragePermission(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_payment_details_activity);
        // Binding must come before initLayout, because orderDetailsLayout is only injected here.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // A missing model is fatal, since the screen has nothing to show without it; callers
        // should build the intent through createIntent.
        if (extras != null && extras.containsKey("OrderResultModel")) {
            orderResultModel = extras.getParcelable("OrderResultModel");
        } else {
            throw new NullPointerException("OrderResult can't be null");
        }
        initLayout();

    }

    /**
     * Hands the system result back to PermissionUtils, which reports to onPermissionGranted or
     * onPermissionDenied.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The ViewBinding attaches this method to the toolbar back icon.
     */
    @OnClick(R.id.tbar_back_icon)
    public void onToolBarBackPressed() { onBackPressed(); }
}
