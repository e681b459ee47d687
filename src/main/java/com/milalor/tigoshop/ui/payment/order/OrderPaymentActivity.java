/*
 * Places a card-payment order for a PaymentModel passed in the intent, then shows the result,
 * tracks it and acts on it. onStart drives orderStatus. In state 0 it starts the request on
 * TaskRunner and shows the progress bar. setOrderResult moves the state to 2, or back to 0 on a
 * null result, and fades the progress bar out. In state 2 it shows the stored result without
 * tracking again. The result layout's listener, the presenter and the permission callbacks call
 * back into the protected methods for submitting, screenshots, navigation and finishing. Back is
 * ignored until a result exists and the progress bar is hidden.
 */
package com.milalor.tigoshop.ui.payment.order;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigo.payment.ui.orederResult.OrderResultLayout;
import com.milalor.tigo.payment.ui.orederResult.model.OrderResultModel;
import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.base.model.payment.CardDetailsModel;
import com.milalor.tigoshop.base.model.payment.PaymentModel;
import com.milalor.tigoshop.base.model.payment.SavedCardModel;
import com.milalor.tigoshop.base.model.payment.TopUpPaymentModel;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.data.model.api.TopUpAmount;
import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.home.HomeActivity;
import com.milalor.tigoshop.ui.profile.ProfileActivity;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.ui.store.purchase.model.PaymentViewModel;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseDetails;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.AppLifecycle;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.CardDetailsStorage;
import com.milalor.tigoshop.util.PermissionUtils;
import com.milalor.tigoshop.util.SessionManager;
import com.milalor.tigoshop.util.StringUtils;
import com.milalor.tigoshop.util.TaskRunner;

import shared.core.common.ui.util.ScreenshotUtils;
import timber.log.Timber;

/**
 * Places the payment order once and shows its result. orderStatus is saved across recreation so
 * that onStart knows whether a result was already received.
 */
public class OrderPaymentActivity extends BaseActivity implements PermissionUtils.PermissionCallback, OrderPaymentView {

    @BindView(R.id.order_payment_progressbar) ProgressBar progressBar;
    @BindView(R.id.order_payment_progressbar_text) TextView progressBarText;

    @BindView(R.id.order_result_layout) OrderResultLayout orderResultLayout;

    protected OrderPaymentPresenter presenter;
    /**
     * Null until setOrderResult receives a result or one is restored from saved state; handleBack,
     * the trackers and showOrderResult read it.
     */
    protected OrderResultModel orderResult;
    protected PaymentModel paymentModel;
    // 0: order not requested yet, 1: request in progress, 2: result received
    private int orderStatus = 0;
    /**
     * Optional link from the intent that decides where returnToAppLink and
     * navigateToRechargeScreen go; null when the extra is absent.
     */
    private AppLink appLink;

    public static Intent createIntent(Context context, PaymentModel paymentModel) {
        Intent i = new Intent(context, OrderPaymentActivity.class);
        // The key must match the one onCreate reads, or onCreate throws.
        i.putExtra("PaymentViewModel", paymentModel);
        return i;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_payment_activity);
        ButterKnife.bind(this);
        // The presenter reaches the field through setPresenter, not through this expression.
        new OrderPaymentPresenterImpl(this, Repository.getInstance());

        if (savedInstanceState != null) {
            // The restored status keeps onStart from sending an order whose result was received.
            orderStatus = savedInstanceState.getInt("OrderStatus");

            if (savedInstanceState.containsKey("OrderResult")) {
                orderResult = savedInstanceState.getParcelable("OrderResult");
            }
        }
        Bundle extras = getIntent().getExtras();
        // The model extra is required, so onCreate throws without it. APP_LINK_KEY may be missing,
        // which leaves appLink null.
        if (extras != null && extras.containsKey("PaymentViewModel")) {
            paymentModel = extras.getParcelable("PaymentViewModel");
            appLink = extras.getParcelable("APP_LINK_KEY");
        } else {
            throw new NullPointerException("PaymentModel can't be null");
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Hands the result to PermissionUtils with this activity as the PermissionCallback.
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (orderResult != null) {
            outState.putParcelable("OrderResult", orderResult);
        }
        // A request still running answers this instance, not the restored one, so it is saved as
        // not sent (0) and the restored screen sends the order again.
        outState.putInt("OrderStatus", orderStatus == 1 ? 0 : orderStatus);
    }

    @Override public void onStart() {
        super.onStart();
        presenter.start();
        // Case 1 does nothing because a request started by this instance is still running. Case 2
        // is reached on a restart or recreation after a result arrived; it shows the result
        // without tracking the payment a second time.
        switch (orderStatus) {
            case 0:
                startOrderRequest();
                break;
            case 1:
                break;
            case 2:
                hideProgress();
                showOrderResult(false);
                break;
        }
    }

    @Override public void onStop() {
        super.onStop();
        presenter.stop();
    }

    private void startOrderRequest() {
        // Set before the task starts, so an onStart during the request does not send a second
        // order.
        orderStatus = 1;
        showProgress();
        TaskRunner.getInstance().execute(new OrderRequestCallback(this, this));
    }

    @Override public void setOrderResult(OrderResultModel orderResult) {
        this.orderResult = orderResult;
        // A null result resets the status to 0, so the next onStart sends the order again.
        if (orderResult != null) {
            orderStatus = 2;
        } else {
            orderStatus = 0;
        }
        fadeOutProgress();
    }

    protected void hideProgress() {
        progressBar.setVisibility(View.GONE);
        progressBarText.setVisibility(View.GONE);
    }

    private void fadeOutProgress() {
        // Both views fade over 1000 ms. Only the bar's animator gets ProgressFadeListener, so any
        // follow-up runs when the bar's fade ends.
        ObjectAnimator progressFade = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f);
        progressFade.setDuration(1000);
        ObjectAnimator textFade = ObjectAnimator.ofFloat(progressBarText, "alpha", 1f, 0f);
        textFade.setDuration(1000);

        progressFade.addListener(
                new ProgressFadeListener(this));

        progressFade.start();
        textFade.start();
    }

    /**
     * Opens the e-mail login after a successful transaction
     **/
    private void onSuccessfulTransaction() {
        resetState();

        // The login URL comes from AuthManager for the EMAIL_LOGIN type and is opened as a deep
        // link.
        Uri deepLink = Uri.parse(AuthManager.getEmailLoginUrl(AppLinkType.EMAIL_LOGIN));
        openDeepLink(deepLink);

        Analytics.logEvent("successful transaction", true);
    }

    private void trackPurchase() {
        // Status 1 (declined) is tracked as pending and 0 (paid) as completed. Any other status is
        // not tracked.
        if (orderResult.getStatus() == 1) {
            AppLifecycle.trackPendingPurchase(paymentModel.getPurchaseDetails(), PaymentViewModel.PaymentMethodType.CARD_PAYMENT);
        } else if (orderResult.getStatus() == 0) {
            AppLifecycle.trackCompletedPurchase(paymentModel.getPurchaseDetails(), PaymentViewModel.PaymentMethodType.CARD_PAYMENT);
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBarText.setVisibility(View.VISIBLE);
    }

    /**
     * Save screenshot image to the gallery
     */
    private void saveScreenshot() {
        String path =
                ScreenshotUtils.saveToGallery(this, orderResultLayout, "Image", "Description");
        // A path that StringUtils.isEmpty rejects counts as a failed save and shows the failure
        // toast.
        if (StringUtils.isEmpty(path)) {
            Toast.makeText(this, getString(R.string.screen_shot_failed), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.screen_shot_saved), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Track the card payment status
     */
    private void trackCreditCardPayment() {
        // Only status 0 (paid) is logged as confirmed, with the order number and confirmation code.
        // Every other status goes to logProductPayment.
        if (orderResult.getStatus() == 0) {
            Analytics.logConfirmedProductPayment(orderResult.getTransactionId(), paymentModel.getPurchaseDetails().getPrice(),
                    paymentModel.getPurchaseDetails().getProductName(),
                    "credit_card", paymentModel.getPurchaseDetails().getPhoneNumber(),
                    isOwnNumber(paymentModel.getPurchaseDetails().getPhoneNumber()),
                    orderResult.getOrderNumber(), orderResult.getConfirmationCode(),
                    paymentModel.getPurchaseDetails().getCategory());
        } else {
            Analytics.logProductPayment(orderResult.getTransactionId(), paymentModel.getPurchaseDetails().getPrice(),
                    paymentModel.getPurchaseDetails().getProductName(),
                    "credit_card", paymentModel.getPurchaseDetails().getPhoneNumber(),
                    isOwnNumber(paymentModel.getPurchaseDetails().getPhoneNumber()),
                    paymentModel.getPurchaseDetails().getCategory());
        }
    }

    private void trackCardPayment() {
        // The TopUpAmount describes what was paid. For TOP_UP it is built from the chosen amount
        // with type TOPUP. Otherwise it is built from the purchase details with type PACKET, and
        // the price is converted through doubleValue.
        TopUpPaymentModel topUpModel = paymentModel.getTopUp();
        CardDetailsModel cardDetailsModel = paymentModel.getCardDetails();
        SavedCardModel savedCardModel = paymentModel.getSavedCards();

        TopUpAmount topupAmount;
        String phoneNumber;
        if (paymentModel.getPaymentType() == PaymentModel.PaymentType.TOP_UP) {
            TopUpAmount.Builder builder = topUpModel.getAmount().toBuilder();
            builder.type("TOPUP");
            topupAmount = builder.build();
            phoneNumber = topUpModel.getPhoneNumber();
        } else {
            PurchaseDetails purchaseDetails = paymentModel.getPurchaseDetails();
            TopUpAmount.Builder builder = TopUpAmount.builder();
            builder.productId(purchaseDetails.getProductId());
            builder.type("PACKET");
            builder.validity(purchaseDetails.getValidity());
            builder.price(Double.valueOf(purchaseDetails.getPrice().doubleValue()));
            builder.name(purchaseDetails.getProductName());
            topupAmount = builder.build();
            phoneNumber = purchaseDetails.getPhoneNumber();
        }

        // savedCard is null when the payment has no saved-card model.
        CreditCard savedCard = savedCardModel == null ? null : savedCardModel.getSelectedCard();
        String paymentCardName = null;
        boolean hasBillingInfoForNewCard = false;

        // For a new card, the name comes from the card info and the presence of billing info is
        // recorded. Otherwise the selected saved card must be non-null, because its friendly name
        // is read.
        if (paymentModel.getCardSource() == PaymentModel.CardSource.NEW_CARD) {
            paymentCardName = cardDetailsModel.getCardInfo().friendlyName;
            hasBillingInfoForNewCard = cardDetailsModel.getBillingInfo() != null;
        } else {
            paymentCardName = savedCard.getFriendlyName();
        }

        // Status 0 logs a confirmed payment with the display name, the saved-card count (0 when
        // there is no saved-card model) and the order number. Any other status logs the amount
        // object and whether an existing card was used.
        if (orderResult.getStatus() == 0) {
            Analytics.logConfirmedCardPayment(phoneNumber, topupAmount != null ? topupAmount.getDisplayName() : "",
                    paymentCardName, hasBillingInfoForNewCard, "",
                    savedCardModel == null ? 0 : savedCardModel.getCards().size(), orderResult.getOrderNumber());
        } else {
            Analytics.logCardPayment(phoneNumber, topupAmount, paymentCardName, hasBillingInfoForNewCard,
                    "",
                    paymentModel.getCardSource() == PaymentModel.CardSource.EXISTING_CARD);
        }
    }

    private boolean isOwnNumber(String phoneNumber) {
        // Substring match: for example, a phone number "12345" counts as own for an MSISDN of
        // "0012345".
        return AuthManager.getMsisdn().contains(phoneNumber);
    }

    @Override public void onPermissionGranted() {
        Analytics.trackPermissionGranted("WRITE_EXTERNAL_STORAGE");
        saveScreenshot();
    }

    @Override public void onPermissionDenied() {
        Analytics.trackPermissionDenied("WRITE_EXTERNAL_STORAGE");
        // True means the user can still be asked again, so the toast invites a retry rather than
        // saying the prompt will not show.
        boolean shouldShowRequestPermissionRationale =
                PermissionUtils.shouldShowStorageRationale(this);
        if (shouldShowRequestPermissionRationale) {
            Timber.i("onPermissionDenied: Show explanation to try again");
            Toast.makeText(this,
                    getString(R.string.screen_shot_permission_request), Toast.LENGTH_SHORT).show();
        } else {
            Timber.i("onPermissionDenied: I can't request again .. Don't list contacts");
            Toast.makeText(this,
                    getString(R.string.screen_shot_permission_request_not_showing_any_more),
                    Toast.LENGTH_SHORT).show();
        }
    }

    protected void requestScreenshotPermission() {
        // Saves at once when the permission is already held; otherwise the answer arrives through
        // onRequestPermissionsResult.
        if (PermissionUtils.hasStoragePermission(this)) {
            saveScreenshot();
        } else {
            PermissionUtils.requestStoragePermission(this);
        }
    }

    protected void returnToAppLink() {
        // With no link or no destination, the home screen opens. Otherwise a new link with the
        // same destination and parameters opens the store. In both cases this activity finishes.
        if (appLink == null || appLink.getDestination() == null) {
            goToHome();
        } else {
            AppLink storeLink = new AppLink(appLink.getDestination());
            storeLink.setParameters(appLink.getParameters());
            openStore(storeLink);
        }
        finish();
    }

    protected void goToHome() {
        Intent i = new Intent(this, HomeActivity.class);
        // CLEAR_TOP reuses an existing HomeActivity in the task and removes the activities above
        // it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    protected void handleBack() {
        // Back is ignored while no result exists or the progress bar is visible. With status 0,
        // the app link target opens first, and the default back handling still runs afterwards.
        if (orderResult != null && progressBar.getVisibility() != View.VISIBLE) {
            if (orderResult.getStatus() == 0) {
                returnToAppLink();
            }
            super.onBackPressed();
        }
    }

    protected void finishPayment() {
        // The card details are stored before the screen is left.
        CardDetailsStorage.save(paymentModel.getCardDetails());

        // Registered users go to the profile screen; others go through the e-mail login link.
        if (AuthManager.isRegistered()) {
            Intent intent = new Intent(this, ProfileActivity.class);
            startActivity(intent);
            finish();
        } else {
            onSuccessfulTransaction();
        }
    }

    protected void showOrderResult(boolean isTrackPayment) {
        // The visibility check makes binding and tracking happen once; a later call while the
        // layout is visible does nothing.
        if (orderResultLayout.getVisibility() != View.VISIBLE) {
            orderResultLayout.setVisibility(View.VISIBLE);
            orderResultLayout.bind(orderResult, new OrderResultListener(this));
            orderResultLayout.playEntranceAnimation();

            if (isTrackPayment) {
                // PRODUCT payments use the product trackers and every other type uses the card
                // tracker. TOP_UP also stores the amount value as the last top-up in the session.
                if (paymentModel.getPaymentType() == PaymentModel.PaymentType.PRODUCT) {
                    trackCreditCardPayment();
                    trackPurchase();
                } else {
                    trackCardPayment();
                }
                if (paymentModel.getPaymentType() == PaymentModel.PaymentType.TOP_UP) {
                    SessionManager.getInstance()
                            .saveLastTopUpAmount(paymentModel.getTopUp().getAmount().getValue());
                }
            }
        }
    }

    protected void submitPayment(String cardSecurityCode) {
        // A null code keeps whatever security code the model already holds.
        if (cardSecurityCode != null) {
            paymentModel.setSecurityCode(cardSecurityCode);
        }
        presenter.placeOrder(paymentModel);
    }

    protected void navigateToRechargeScreen() {
        // An incoming RECHARGE link is reused with its parameters; otherwise a plain RECHARGE link
        // is built.
        if (appLink != null && appLink.getType() == AppLinkType.RECHARGE) {
            openStore(appLink);
        } else {
            openStore(new AppLink(AppLinkType.RECHARGE));
        }
    }

    private void openStore(AppLink appLink) {
        Intent i = new Intent(this, StoreActivity.class);
        // The link travels under APP_LINK_KEY, the same key onCreate reads for this screen.
        i.putExtra("APP_LINK_KEY", appLink);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override public void onBackPressed() {
        // Every back press goes through handleBack, which decides whether to leave at all.
        handleBack();
    }

    @Override public void setPresenter(OrderPaymentPresenter presenter) {
        this.presenter = presenter;
    }
}
