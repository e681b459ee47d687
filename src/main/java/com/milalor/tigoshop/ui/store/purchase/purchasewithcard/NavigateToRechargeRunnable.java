/*
 * Starts the store screen with a recharge app link as an extra, using the application context
 * taken at construction.
 */
package com.milalor.tigoshop.ui.store.purchase.purchasewithcard;

import android.content.Context;
import android.content.Intent;

import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.store.StoreActivity;

/**
 * Opens the store on its recharge tab.
 */
public class NavigateToRechargeRunnable implements Runnable {

    private final Context context;

    public NavigateToRechargeRunnable(PurchaseWithCardActivity activity) {
        // The application context is kept rather than the activity, so this runnable does not hold
        // on to the activity.
        context = activity.getApplicationContext();
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtra("APP_LINK_KEY", new AppLink(AppLinkType.RECHARGE));
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP brings an
        // existing store screen to the top instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
