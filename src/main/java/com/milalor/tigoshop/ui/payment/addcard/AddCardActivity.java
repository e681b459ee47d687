package com.milalor.tigoshop.ui.payment.addcard;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigo.payment.ui.addCard.AddCardView;
import com.milalor.tigo.payment.ui.addCard.model.AdditionalInfo;
import com.milalor.tigo.payment.ui.addCard.model.CardPaymentDetails;
import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.base.model.payment.CardDetailsModel;
import com.milalor.tigoshop.base.model.payment.PaymentModel;
import com.milalor.tigoshop.base.model.payment.TopUpPaymentModel;
import com.milalor.tigoshop.data.model.api.TopUpAmount;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.payment.confirmation.CardPaymentConfirmationActivity;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.DialogUtils;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.TaskRunner;

import creditcard.entry.core.model.CardType;

public class AddCardActivity extends BaseActivity implements AddCardActivityView {

    //Keys
    private static String paymentModelKey = "payment_model";
    private static String launchModeKey = "launch_mode";

    @BindView(R.id.add_card_view)
    AddCardView addCardView;

    //Presenter
    private AddCardPresenter presenter;

    //Variables
    PaymentModel paymentModel;
    /**
     * 0 sends the entered card on to payment confirmation and 1 saves it; stays 0 if the extra is
     * never supplied.
     */
    int launchMode;
    private CardType selectedCardType;
    private Dialog progressDialog;
    private AppLink appLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_card_layout);
        ButterKnife.bind(this);

        new AddCardPresenterImpl(this, AppComponent.getInstance());
        // Runs before setupView, which reads launchMode.
        readIntentExtras(getIntent());

        setupView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields are updated; setupView is not re-run, so checkbox visibility keeps the
        // mode seen in onCreate.
        readIntentExtras(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    private void setupView() {
        addCardView.setAddCardViewCallback(new AddCardViewCallback(this));

        // Saving a card (mode 1) always hides the checkbox.
        if (FeatureFlags.isCheckBoxHidden() || launchMode == 1) {
            addCardView.hideCheckBox();
        }

        // Locked card details take precedence; the email-optional setting is applied only when
        // details are unlocked.
        if (FeatureFlags.isCardDetailsLocked()) {
            addCardView.lockCardDetails();
        } else if (!FeatureFlags.isEmailRequired()) {
            addCardView.setEmailOptional(true);
        }

        if (AuthManager.isAuthenticated()) {
            addCardView.setEmail(AuthManager.getEmail());
            addCardView.setNameOnCardInput(AuthManager.getFullName());
        }

        addCardView.setAdditionalInfoHandler(AdditionalInfoProvider.provide());
    }

    @OnClick(R.id.tbar_back_icon)
    public void onToolBarBackPressed() {
        onBackPressed();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCardSaved(String id) {
        Analytics.trackScreenOrigin("profile screen");
        dismissProgress();

        //Return the saved card token to the caller
        Intent data = new Intent();
        // The caller reads the new card token under this key together with RESULT_OK.
        data.putExtra("save_card_param_key", id);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showError(String error) {
        Analytics.trackError(error);
        dismissProgress();
        DialogUtils.showAlert(this , error, getString(R.string.ok),  null, true);
    }

    /**
     * Factory method to create a intent that will start this activity and to pass any extras.
     *
     * @param context     Activity launching this one
     * @param paymentData Data for a payment
     * @param launchMode  Launch mode
     * @return Intent to use to launch this activity
     */
    public static Intent createIntent(Context context, PaymentModel paymentData, int launchMode) {
        Intent intent = new Intent(context, AddCardActivity.class);

        // A null payment is left out, so paymentModel stays null and goToConfirmation returns
        // without navigating.
        if (paymentData != null) {
            intent.putExtra(paymentModelKey, paymentData);
        }

        intent.putExtra(launchModeKey, launchMode);

        return intent;
    }

    /**
     * Reads data passed to this activity from an intent.
     *
     * @param intent Intent containing the data to be used by this view
     */
    private void readIntentExtras(Intent intent) {

        Bundle data = intent.getExtras();

        // With no extras the previous values stay; with extras, appLink is replaced, even by null
        // when its key is absent.
        if (data != null) {
            if (data.containsKey(paymentModelKey)) {
                paymentModel = data.getParcelable(paymentModelKey);
            }

            if (data.containsKey(launchModeKey)) {
                launchMode = data.getInt(launchModeKey);
            }

            appLink = data.getParcelable("APP_LINK_KEY");
        }
    }

    @Override
    public void setPresenter(AddCardPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Attaches the card details to the payment and opens {@link CardPaymentConfirmationActivity}.
     */
    private void goToConfirmation(CardPaymentDetails paymentDetails) {
        // Nothing to confirm without a payment, so stay on this screen.
        if (paymentModel == null) {
            return;
        }

        CardDetailsModel cardDetailsModel = new CardDetailsModel(paymentDetails);

        // Mutates paymentModel in place before it is handed to the confirmation screen.
        paymentModel.setCardDetails(cardDetailsModel);
        paymentModel.setCardSource(PaymentModel.CardSource.NEW_CARD);

        Intent intent = CardPaymentConfirmationActivity.createIntent(this, paymentModel);

        if (appLink != null) {
            intent.putExtra("APP_LINK_KEY", appLink);
        }

        // This activity is not finished, so back from confirmation returns here.
        startActivity(intent);

        if (launchMode == 0) {
            trackCardSaved(paymentDetails);
        }
    }

    /**
     * Sends credit card result info to analytics
     *
     * @param result credit card result
     */
    private void trackCardResult(CardPaymentDetails result) {
        // Requires paymentModel and its top-up model to be non-null.
        TopUpPaymentModel topUpModel = paymentModel.getTopUpModel();
        TopUpAmount topUpAmount = topUpModel.getAmount();
        AdditionalInfo additionalInfo = result.getAdditionalInfo();

        String accountId = topUpModel.getAccountId();
        // Empty strings stand in for a missing amount or card type.
        String lastAccountId = topUpAmount == null ? "" : topUpAmount.getLabel();
        String cardType = selectedCardType != null ? selectedCardType.friendlyName : "";
        // True whenever the view returned any additional info.
        boolean hasChangedEmail = additionalInfo != null;
        boolean isValid = result.isCardValid();

        Analytics.trackCardResult(accountId, lastAccountId, cardType, hasChangedEmail, isValid);
    }

    /**
     * Sends info used to fill credit card to analytics
     *
     * @param result credit card result
     */
    private void trackCardSaved(CardPaymentDetails result) {
        TopUpPaymentModel topUpModel = paymentModel.getTopUpModel();
        TopUpAmount topUpAmount = topUpModel.getAmount();

        String accountId = topUpModel.getAccountId();
        String lastAccountId = topUpAmount == null ? "" : topUpAmount.getLabel();
        String cardType = selectedCardType != null ? selectedCardType.friendlyName : "";
        boolean hasChangedEmail = result.getAdditionalInfo() != null;

        Analytics.trackCardSaved(accountId, lastAccountId, cardType, hasChangedEmail);
    }

    /**
     * Handles the entered card according to the launch mode.
     */
    protected void handleCardResult(CardPaymentDetails paymentDetails) {
        // Any mode other than 0 or 1 ignores the entered card.
        switch (launchMode) {

            case 1:
                saveNewCard(paymentDetails);
                break;

            case 0:
                goToConfirmation(paymentDetails);
                break;

            default:
                break;
        }
    }

    /**
     * Shows progress and runs a task that saves the new card.
     *
     * @param paymentDetails CardPaymentDetails
     */
    private void saveNewCard(CardPaymentDetails paymentDetails) {
        // Shown first; onCardSaved and showError dismiss it.
        showProgress();
        SaveCardTask saveNewCardTask = new SaveCardTask(this, this, paymentDetails);
        TaskRunner.getInstance().execute(saveNewCardTask);
    }

    protected void submitCard(CardPaymentDetails paymentDetails, String accountId) {
        presenter.submitCard(paymentDetails, accountId);
    }

    /**
     * Shows a progress dialog to the user.
     */
    protected void showProgress() {
        // Empty title and message, so only the spinner is shown.
        progressDialog = ProgressDialog.show(this, "", "");
    }

    void setSelectedCardType(CardType selectedCardType) {
        this.selectedCardType = selectedCardType;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after super finishes the activity; the view is still readable, so the abandoned
        // entry of a payment is tracked, in mode 0 only.
        if (launchMode == 0 && paymentModel != null) {
            CardPaymentDetails result = addCardView.buildPaymentDetails();
            trackCardResult(result);
        }
    }

    void trackScreenLoaded() {
        // Same non-null precondition as trackCardResult.
        TopUpPaymentModel topUpModel = paymentModel.getTopUpModel();
        TopUpAmount topUpAmount = topUpModel.getAmount();

        String accountId = topUpModel.getAccountId();
        String lastAccountId = topUpAmount == null ? "" : topUpAmount.getLabel();
        String cardType = selectedCardType != null ? selectedCardType.friendlyName : "";
        boolean isAddCard = launchMode == 0;

        Analytics.trackCardScreen(accountId, lastAccountId, cardType, isAddCard);
    }
}
