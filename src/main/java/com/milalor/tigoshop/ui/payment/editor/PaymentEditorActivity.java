/*
 * Hosts an editor for one part of a payment model. The intent carries an editor type and a
 * PaymentModel, and onCreate reads both and fills a RecyclerView with one list item chosen by the
 * type. Each item's callback writes the edited values into paymentModel, either directly, through
 * savePaymentCard, or in finishWithResult, and finishWithResult returns the whole model as the
 * RESULT_OK result. Only the phone-number editor calls the presenter, and it shows a progress
 * dialog until onUpdateSuccess or showError arrives. The presenter field is filled only through
 * setPresenter, so it must be set before onStart runs.
 */
package com.milalor.tigoshop.ui.payment.editor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigo.payment.ui.cardmanagement.model.CardItem;
import com.milalor.tigo.payment.ui.form.model.AdditionalCardDetails;
import com.milalor.tigo.payment.ui.form.model.CardDetails;
import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.base.adapter.CardAdapter;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.base.list.items.AdditionalCardDetailsLvi;
import com.milalor.tigoshop.base.list.items.CardDetailsLvi;
import com.milalor.tigoshop.base.list.items.PhoneNumberLvi;
import com.milalor.tigoshop.base.list.items.SavedCardsLvi;
import com.milalor.tigoshop.base.model.payment.CardBillingInfo;
import com.milalor.tigoshop.base.model.payment.CardDetailsModel;
import com.milalor.tigoshop.base.model.payment.PaymentModel;
import com.milalor.tigoshop.base.model.payment.SavedCardModel;
import com.milalor.tigoshop.base.model.payment.TopUpPaymentModel;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.lvi.store.recharge.TopUpModel;
import com.milalor.tigoshop.ui.lvi.store.recharge.TopUpWithCreditCardLvi;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class PaymentEditorActivity extends BaseActivity implements PaymentEditorView {

    /**
     * Chooses which list item populateList builds and which values finishWithResult copies back
     * from that item; it travels in the intent as a Serializable extra.
     */
    public enum EditorType {
        TopUpAmount, CardDetails, CardAdditionalDetails, SavedCards, EditPhoneNumber
    }

    private static final String EDITOR_TYPE_PARAM_KEY = "editor_type_param_key";
    /**
     * Used both for the incoming model and for the model put into the result intent, so callers
     * read the result under this same key.
     */
    private static final String PAYMENT_MODEL_PARAM_KEY = "payment_model";

    @BindView(R.id.payment_editor_toolbar) TextView mToolbarTitle;
    @BindView(R.id.list_view) RecyclerView mListView;

    protected PaymentEditorPresenter presenter;

    /**
     * Null when the intent has no model extra; initListView then sets no adapter and the list
     * stays empty.
     */
    protected PaymentModel paymentModel;
    private EditorType editorType;

    /**
     * Stays null until showProgress first runs, which dismissProgress checks.
     */
    private Dialog progressDialog;

    private CardAdapter adapter;

    /**
     * Set only for TopUpAmount, so finishWithResult can read the final phone number and selected
     * amount from it.
     */
    private TopUpWithCreditCardLvi topUpLvi;
    /**
     * Set only for EditPhoneNumber; finishWithResult copies its number into the purchase details.
     */
    private PhoneNumberLvi phoneNumberLvi;

    /**
     * Creates the intent that opens the editor of the given type
     *
     * @return intent for this screen
     */
    public static Intent createIntent(Context context, EditorType type, PaymentModel model) {
        // The enum goes in as a Serializable extra and the model as a Parcelable extra, and
        // readExtras reads them back with the matching getters.
        Intent i = new Intent(context, PaymentEditorActivity.class);
        i.putExtra(EDITOR_TYPE_PARAM_KEY, type);
        i.putExtra(PAYMENT_MODEL_PARAM_KEY, model);
        return i;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_editor_activity);
        ButterKnife.bind(this);
        // Extras must be read before initListView, because populateList switches on editorType and
        // reads paymentModel.
        readExtras(getIntent());
        // The created presenter is not stored from this call; the field is filled by setPresenter.
        new PaymentEditorPresenterImpl(this, Repository.getInstance());
        initListView();
    }

    @Override public void onStart() {
        super.onStart();
        // start and stop are paired with the visible lifetime of the screen.
        presenter.start();
    }

    @Override public void onStop() {
        super.onStop();
        presenter.stop();
    }

    /**
     * inits list view + adapter
     */
    private void initListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mListView.setLayoutManager(layoutManager);
        if(paymentModel != null) {
            populateList();
        }
    }

    /**
     * Prepares list items for recycler view
     */
    private void populateList() {
        // Capacity 1 because each editor type adds at most one item.
        ArrayList<ListItem> items = new ArrayList<>(1);
        // editorType must be set by readExtras before this point, because a switch on a null enum
        // throws NullPointerException.
        switch (editorType) {
            case TopUpAmount:
                addTopUpItem(items);
                break;
            case CardDetails:
                addCardDetailsItem(items);
                break;
            case CardAdditionalDetails:
                addAdditionalDetailsItem(items);
                break;
            case SavedCards:
                addSavedCardsItem(items);
                break;
            case EditPhoneNumber:
                addPhoneNumberItem(items);
        }
        // The adapter is created even when no item was added, for example SavedCards with no
        // saved-card model.
        adapter = new CardAdapter(items);
        mListView.setAdapter(adapter);
    }

    /**
     * Adds phone number item
     * @param items content
     */
    private void addPhoneNumberItem(List<ListItem> items) {
        mToolbarTitle.setText(getString(R.string.select_saved_cards_toolbar_title));

        phoneNumberLvi = new PhoneNumberLvi(paymentModel.getPurchaseDetails().getPhoneNumber(), newNumber -> {
            // If the number is unchanged or equals the signed-in MSISDN, ignoring case, the editor
            // finishes at once without a server call.
            if(newNumber.equalsIgnoreCase(paymentModel.getPurchaseDetails().getPhoneNumber())
                    || newNumber.equalsIgnoreCase(AuthManager.getMsisdn())) {
                finishWithResult();
            } else {
                // Otherwise the update goes through the presenter, and the dialog stays up until
                // onUpdateSuccess or showError dismisses it.
                showProgress();
                presenter.updatePhoneNumber(newNumber);
            }
        });

        items.add(phoneNumberLvi);
    }

    /**
     * dismiss progress dialog
     */
    private void dismissProgress() {
        // Guards against a dialog that was never shown or is already closed.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Converts credit card model to it's view representation
     *
     * @param card credit card
     *
     * @return card item
     */
    private CardItem toCardItem(CreditCard card) {
        CardItem.Builder builder = new CardItem.Builder();
        builder.circle(card.getCircle());
        builder.img(card.getImage());
        builder.name(card.getName());
        builder.date(card.getExpiryDate());
        builder.number(card.getNumber());
        builder.bank(card.getBank());
        return builder.build();
    }

    /**
     * Adds additional details item
     * @param items content
     */
    private void addAdditionalDetailsItem(ArrayList<ListItem> items) {
        mToolbarTitle.setText(getString(R.string.payment_editor_additional_card_details_screen_header));
        CardDetailsModel cardDetailsModel = paymentModel.getCardDetails();
        CardBillingInfo billingInfo;
        // details is null when there are no card details or no billing info; the assignment inside
        // the condition runs only when cardDetailsModel is non-null.
        AdditionalCardDetails details = (cardDetailsModel == null || (billingInfo =
                cardDetailsModel.getBillingInfo()) == null) ? null : new AdditionalCardDetails(billingInfo.getHolderName(),
                billingInfo.getNationalId(), billingInfo.getAddress());

        // The fallback has no holder name and fills the national id and address with pre-filled
        // texts.
        if(details == null) {
            details = new AdditionalCardDetails(null,
                    getString(R.string.national_id_pre_filled_text),
                    getString(R.string.address_pre_filled_text));
        }

        // Billing info is written into paymentModel before finishWithResult puts the model into
        // the result.
        items.add(new AdditionalCardDetailsLvi(details, data -> {
            savePaymentCard(data);
            finishWithResult();
        }));
    }

    /**
     * Adds card details item
     * @param items content
     */
    private void addCardDetailsItem(ArrayList<ListItem> items) {
        mToolbarTitle.setText(getString(R.string.payment_editor_card_details_screen_header));
        CardDetailsModel cardDetailsModel = paymentModel.getCardDetails();
        // Both date and goodthru are filled from getGoodThru.
        CardDetails.Builder builder = new CardDetails.Builder();
        builder.name(cardDetailsModel.getName());
        builder.number(cardDetailsModel.getNumber());
        builder.date(cardDetailsModel.getGoodThru());
        builder.save(cardDetailsModel.getSaveOption());
        builder.cardType(cardDetailsModel.getCardType());
        builder.goodthru(cardDetailsModel.getGoodThru());
        builder.secureCode(cardDetailsModel.getSecureCode());
        CardDetails details = builder.build();

        // The form is applied to the card details model before the result is sent.
        items.add(new CardDetailsLvi(details, form -> {
            cardDetailsModel.update(form);
            finishWithResult();
        }));
    }

    /**
     * Builds one CardItem per saved card plus one for the selected card. Nothing is added when the
     * payment has no saved-card model, and the selected card must be non-null because toCardItem
     * reads its fields.
     */
    private void addSavedCardsItem(ArrayList<ListItem> items) {
        mToolbarTitle.setText(getString(R.string.select_saved_cards_toolbar_title));
        SavedCardModel savedCardModel = paymentModel.getSavedCards();
        if(savedCardModel != null) {
            List<CreditCard> cards = savedCardModel.getCards();
            ArrayList<CardItem> cardItems = new ArrayList<>(cards.size());
            for (CreditCard card : cards) {
                cardItems.add(toCardItem(card));
            }
            SavedCardsLvi item = new SavedCardsLvi(cardItems, toCardItem(savedCardModel.getSelectedCard()),
                    new SavedCardListener(this, cards, savedCardModel));
            items.add(item);
        }
    }

    private void addTopUpItem(ArrayList<ListItem> items) {
        mToolbarTitle.setText(getString(R.string.payment_editor_top_up_header));
        TopUpPaymentModel model = paymentModel.getTopUp();
        TopUpModel tuLviModel = new TopUpModel(1, model.getAmountOptions());
        tuLviModel.setPhoneNumber(model.getPhoneNumber());
        tuLviModel.setAmount(model.getAmount());
        // The item is kept so finishWithResult can read the edited values.
        topUpLvi = new TopUpWithCreditCardLvi(tuLviModel, new TopUpListener(this), true);
        items.add(topUpLvi);
    }

    /**
     * For TopUpAmount and EditPhoneNumber the edited values live in the list item and are copied
     * into paymentModel here. The other types already wrote to the model in their callbacks.
     */
    protected void finishWithResult() {
        Intent resultIntent = new Intent();
        if (editorType == EditorType.TopUpAmount) {
            TopUpPaymentModel model = paymentModel.getTopUp();
            model.setPhoneNumber(topUpLvi.getModel().getPhoneNumber());
            model.setAmount(topUpLvi.getSelectedAmount());
        } else if(editorType == EditorType.EditPhoneNumber) {
            paymentModel.getPurchaseDetails().setPhoneNumber(phoneNumberLvi.getPhoneNumber());
        }
        resultIntent.putExtra(PAYMENT_MODEL_PARAM_KEY, paymentModel);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    protected void showProgress() {
        // Shown with an empty title and the loading text; showError or onUpdateSuccess dismisses
        // it.
        progressDialog = ProgressDialog.show(this,"",
                getString(R.string.loading_dot));
    }

    @OnClick(R.id.tbar_back_icon) public void onToolBarBackPressed() {
        onBackPressed();
    }

    private void readExtras(Intent intent) {
        // Each extra is removed once read, so a later call on the same intent leaves the fields as
        // they are.
        if (intent.hasExtra(EDITOR_TYPE_PARAM_KEY)) {
            editorType = (EditorType) getIntent().getSerializableExtra(EDITOR_TYPE_PARAM_KEY);
            intent.removeExtra(EDITOR_TYPE_PARAM_KEY);
        }
        if (intent.hasExtra(PAYMENT_MODEL_PARAM_KEY)) {
            paymentModel = intent.getParcelableExtra(PAYMENT_MODEL_PARAM_KEY);
            intent.removeExtra(PAYMENT_MODEL_PARAM_KEY);
        }
    }

    @Override public void showError(String message) {
        // The dialog is closed first and the activity stays open, so the user can retry.
        dismissProgress();
        DialogUtils.showAlert(this, message, getString(R.string.ok), null, true);
    }

    @Override public void setPresenter(PaymentEditorPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onUpdateSuccess() {
        dismissProgress();
        // finishWithResult copies the phone number from phoneNumberLvi into the returned model.
        finishWithResult();
    }

    /**
     * Creates card details and billing info when they are missing, applies the form to the billing
     * info and sets both back, so afterwards paymentModel carries billing info.
     */
    protected void savePaymentCard(AdditionalCardDetails details) {
        CardDetailsModel model;
        if ((model = paymentModel.getCardDetails()) == null) {
            model = new CardDetailsModel();
        }

        CardBillingInfo billingInfoModel;
        if ((billingInfoModel = model.getBillingInfo()) == null) {
            billingInfoModel = new CardBillingInfo();
        }
        billingInfoModel.update(details);
        model.setBillingInfo(billingInfoModel);
        paymentModel.setCardDetails(model);
    }
}
