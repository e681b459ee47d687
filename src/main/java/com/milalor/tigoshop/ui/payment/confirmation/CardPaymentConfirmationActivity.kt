/*
 * Shows the card payment confirmation screen for a top-up or a product purchase, driven by a
 * PaymentModel that comes from the launch intent or from saved state. onCreate restores that
 * model, wires the back and confirmation listeners, and fills the view through bindPaymentView.
 * Confirming goes through submitSavedCard: an enabled saved card is first confirmed in a
 * ConfirmationDialog, and any other card goes straight to OrderPaymentActivity. The card editor is
 * opened for result with request code 100, and its result replaces paymentModel and rebinds the
 * view. The nested listeners hold the activity only through WeakReferences, so each callback does
 * nothing once the activity is gone.
 */
package com.milalor.tigoshop.ui.payment.confirmation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.milalor.tigo.payment.ui.cardmanagement.model.CardItem
import com.milalor.tigo.payment.ui.confirmation.ConfirmationDialog
import com.milalor.tigo.payment.ui.confirmation.PaymentConfirmationView
import com.milalor.tigo.payment.ui.confirmation.model.ConfirmationViewModel
import com.milalor.tigoshop.base.BaseActivity
import com.milalor.tigoshop.base.model.payment.CardBillingInfo
import com.milalor.tigoshop.base.model.payment.PaymentModel
import com.milalor.tigoshop.data.model.api.CreditCard
import com.milalor.tigoshop.py.R
import com.milalor.tigoshop.ui.deeplink.model.AppLink
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType
import com.milalor.tigoshop.ui.payment.editor.PaymentEditorActivity
import com.milalor.tigoshop.ui.payment.order.OrderPaymentActivity
import com.milalor.tigoshop.ui.store.StoreActivity
import com.milalor.tigoshop.util.Analytics
import com.milalor.tigoshop.util.AuthManager
import com.milalor.tigoshop.util.FeatureFlags
import com.milalor.tigoshop.util.StringUtils
import creditcard.entry.core.model.CardType
import java.lang.ref.WeakReference

class CardPaymentConfirmationActivity : BaseActivity() {

    companion object {

        /**
         * One key serves the launch extra, the saved-state bundle and the editor's result data, so
         * all three must keep using it.
         */
        private const val PAYMENT_MODEL_PARAM_KEY = "payment_model"

        @JvmStatic
        fun createIntent(activity: Activity, paymentModel: PaymentModel): Intent {
            val intent = Intent(activity, CardPaymentConfirmationActivity::class.java)
            intent.putExtra(PAYMENT_MODEL_PARAM_KEY, paymentModel)
            return intent
        }
    }


    /**
     * Set in onCreate from saved state or launch extras. If the activity starts with neither, the
     * first read in bindPaymentView throws UninitializedPropertyAccessException.
     */
    private lateinit var paymentModel: PaymentModel
    /**
     * Read only from the launch extras. onSaveInstanceState does not store it, so it stays null
     * after re-creation from saved state.
     */
    private var appLink: AppLink? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_payment_confirmation_activity)
        // Saved state wins over the intent, so a card chosen in the editor survives re-creation
        // instead of reverting to the launch model.
        if (savedInstanceState != null && savedInstanceState.containsKey(PAYMENT_MODEL_PARAM_KEY)) {
            paymentModel = savedInstanceState.getParcelable(PAYMENT_MODEL_PARAM_KEY)
        } else {
            val extras = intent.extras
            if (extras != null) {
                paymentModel = extras.getParcelable(PAYMENT_MODEL_PARAM_KEY)
                readAppLink(extras)
            }
        }
        findViewById<ImageView>(R.id.tbar_back_icon).setOnClickListener(BackClickListener(this))
        // The confirmation view reports confirm, cancel, close, help and details through this
        // listener, not through plain clicks.
        findViewById<PaymentConfirmationView>(R.id.payment_confirmation_view).setOnClickListener(ConfirmClickListener(this))
        if (FeatureFlags.isRechargeHidden()) {
            findViewById<PaymentConfirmationView>(R.id.payment_confirmation_view).hideRecharge()
        }
        // Must run after paymentModel is assigned, because bindPaymentView reads its card source
        // and payment type.
        bindPaymentView(paymentModel)

        // PRODUCT payments need a non-null productModel, or the !! calls here throw.
        if (paymentModel.paymentType === PaymentModel.PaymentType.PRODUCT) {
            Analytics.trackProductPaymentViewed(paymentModel.productModel!!.price, paymentModel.productModel!!.name,
                    "credit_card",
                    paymentModel.productModel!!.phoneNumber,
                    isOwnMsisdn(paymentModel.productModel!!.phoneNumber),
                    paymentModel.productModel!!.productId)
        }

    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Stores the current model, including any card picked in the editor, so the restore branch
        // in onCreate sees the latest choice.
        savedInstanceState.putParcelable(PAYMENT_MODEL_PARAM_KEY, paymentModel)
    }

    //region Activity lifecycle
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 matches the request code used by openPaymentEditor. A cancelled result, or one
        // without the model extra, leaves the current model and view unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (data != null && data.hasExtra(PAYMENT_MODEL_PARAM_KEY)) {
                paymentModel = data.getParcelableExtra(PAYMENT_MODEL_PARAM_KEY)
                //update the payment view with the (potentially) new card choice
                bindPaymentView(paymentModel)
            }
        }
    }
    //endregion


    private fun navigateAfterConfirm() {
        // A top-up returns to StoreActivity with a RECHARGE app link. FLAG_ACTIVITY_CLEAR_TOP
        // drops any activities above an existing StoreActivity in the task.
        if (paymentModel.paymentType === PaymentModel.PaymentType.TOP_UP) {
            val intent = Intent(this, StoreActivity::class.java)
            intent.putExtra("APP_LINK_KEY", AppLink(AppLinkType.RECHARGE))
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } else {
            onBackPressed()
            Analytics.trackConfirmationClosed()
        }
    }

    private fun submitSavedCard() {
        // A usable saved card is confirmed in a dialog; otherwise the card form is opened
        if (paymentModel.cardSource === PaymentModel.CardSource.EXISTING_CARD &&
                paymentModel.savedCardModel != null &&
                paymentModel.savedCardModel!!.selectedSavedCard != null &&
                paymentModel.savedCardModel!!.selectedSavedCard!!.enabled != null &&
                paymentModel.savedCardModel!!.selectedSavedCard!!.enabled) {
            val card = paymentModel.savedCardModel!!.selectedSavedCard
            showCardDialog(card!!)

            // Logs only the "shown" variant here. The dialog's confirm callback later logs the
            // "confirmed" variant.
            when (paymentModel.paymentType) {
                PaymentModel.PaymentType.TOP_UP -> trackCardPayment(card, false)
                PaymentModel.PaymentType.PRODUCT -> trackPaymentResult(false)
                else -> Unit
            }
        } else {
            // Reached for a new card, or for a saved card that is missing or not enabled.
            openOrderPayment()
        }

    }

    private fun openOrderPayment() {
        val intent = OrderPaymentActivity.createIntent(this, paymentModel)
        // Forwards the deep link read at launch, if any, so the order screen receives it.
        if (appLink != null) {
            intent.putExtra("APP_LINK_KEY", appLink)
        }
        startActivity(intent)

        // Logged on both paths into the order screen: directly from submitSavedCard and after
        // dialog confirmation.
        if (paymentModel.paymentType === PaymentModel.PaymentType.PRODUCT) {
            Analytics.trackProductPaymentStarted(paymentModel.productModel!!.price, paymentModel.productModel!!.name,
                    "credit_card",
                    paymentModel.productModel!!.phoneNumber,
                    isOwnMsisdn(paymentModel.productModel!!.phoneNumber),
                    paymentModel.productModel!!.productId)
        }
    }

    private fun openPaymentEditor(editorType: PaymentEditorActivity.EditorType) {
        val intent = PaymentEditorActivity.createIntent(this, editorType, paymentModel)
        startActivityForResult(intent, 100)
    }

    /**
     * Only display fields go to the dialog. The token and issuer stay on the CreditCard that the
     * listener keeps.
     */
    private fun showCardDialog(card: CreditCard) {
        val cardForm = CardItem.CardFormBuilder()
        cardForm.setAlias(card.alias)
        cardForm.setExpirationMonth(card.expirationMonth)
        cardForm.setExpirationYear(card.expirationYear)
        cardForm.setCardNumber(card.cardNumber)
        cardForm.setCardType(card.cardType)
        cardForm.setHolderName(card.holderName)
        val cardConfirm = ConfirmationDialog(this, cardForm.build())
        // The listener keeps this exact card, so onConfirm pays with the card that was shown.
        cardConfirm.setListener(CardDialogListener(this, card))
        cardConfirm.show()
    }

    private class ConfirmClickListener(activity: CardPaymentConfirmationActivity) : PaymentConfirmationView.ConfirmationListener {

        /**
         * A weak reference keeps the listener from holding a destroyed activity. When it is
         * cleared, get() returns null and the callback is skipped.
         */
        private val activityRef: WeakReference<CardPaymentConfirmationActivity>

        init {
            activityRef = WeakReference(activity)
        }

        /**
         * The view's confirm action, routed into the saved-card or order flow.
         */
        override fun onRecharge() {
            val activity = activityRef.get()
            if (activity != null) {
                activity.submitSavedCard()
            }
        }

        /**
         * Cancelling behaves exactly like closing: both go back.
         */
        override fun onCancel() = onClose()

        override fun onClose() {
            activityRef.get()?.onBackPressed()
        }

        /**
         * Help has no action on this screen.
         */
        override fun onHelp() = Unit

        /** The card row opens the editor of the card: the card form for a new card, the saved cards otherwise. */
        override fun onDetails() {
            // The editor type depends on whether the model holds a new card or a saved one.
            val activity = activityRef.get() ?: return
            activity.openPaymentEditor(if (activity.paymentModel.cardSource === PaymentModel.CardSource.NEW_CARD)
                PaymentEditorActivity.EditorType.CardDetails else PaymentEditorActivity.EditorType.SavedCards)
        }
    }

    private class CardDialogListener(activity: CardPaymentConfirmationActivity,
                                     private val card: CreditCard
                                    ) : ConfirmationDialog.CardConfirmationListener {

        private val activityRef: WeakReference<CardPaymentConfirmationActivity>

        init {
            activityRef = WeakReference(activity)
        }

        override fun onChange() {
            val activity = activityRef.get()
            // Lets the user pick another saved card. The result returns through onActivityResult
            // with request code 100.
            activity?.openPaymentEditor(PaymentEditorActivity.EditorType.SavedCards)
        }

        override fun onConfirm() {
            val activity = activityRef.get() ?: return
            // trackCardPayment logs only when the model has a topUpModel, so product payments log
            // nothing here.
            activity.trackCardPayment(card, true)

            val alias = card.alias
            // The model's selected card is replaced before the order opens, so the order pays with
            // the rebuilt card.
            activity.paymentModel.savedCardModel!!.selectedSavedCard = activity.copyCardWithAlias(card, alias)
            activity.openOrderPayment()
        }

        /**
         * The event string is ignored. Every call logs the product "card confirmed" event.
         */
        override fun onTrackEvent(event: String) {
            val activity = activityRef.get()
            activity?.trackPaymentResult(true)
        }
    }

    private class BackClickListener(activity: CardPaymentConfirmationActivity) : View.OnClickListener {

        private val activityRef: WeakReference<CardPaymentConfirmationActivity>

        init {
            activityRef = WeakReference(activity)
        }

        override fun onClick(v: View) {
            val activity = activityRef.get()
            if (activity != null) {
                activity.onBackPressed()
            }
        }
    }

    /**
     * Rebuilds the card field by field into a new instance, replacing only the alias. onConfirm
     * passes the card's own alias, so the result matches the original card.
     */
    private fun copyCardWithAlias(card: CreditCard, alias: String): CreditCard {
        return CreditCard.builder()
                .setToken(card.token)
                .setAlias(alias)
                .setHolderName(card.holderName)
                .setCardNumber(card.cardNumber)
                .setCardType(card.cardType)
                .setEnabled(card.enabled)
                .setIssuer(card.issuer)
                .setExpirationMonth(card.expirationMonth)
                .setExpirationYear(card.expirationYear)
                .build()
    }

    /**
     * Product-only events: true means the user confirmed the card, and false means the dialog was
     * shown.
     */
    private fun trackPaymentResult(isConfirmed: Boolean) {
        if (isConfirmed) {
            Analytics.trackProductCardConfirmed()
        } else {
            Analytics.trackProductCardConfirmationShown()
        }
    }

    private fun readAppLink(bundle: Bundle) {
        // Leaves appLink unchanged when the bundle has no link.
        if (bundle.containsKey("APP_LINK_KEY")) {
            appLink = bundle.getParcelable("APP_LINK_KEY")
        }
    }

    /**
     * A new card supplies its number, holder name, type, national id and optional billing info. A
     * saved card supplies only its number and type, with an empty name and the national id taken
     * from AuthManager.
     */
    private fun bindPaymentView(paymentModel: PaymentModel) {

        lateinit var cardNumber: String
        lateinit var nameOnCard: String
        lateinit var cardType: CardType
        var nationalId: String?
        var billingInfoModel: CardBillingInfo? = null

        when (paymentModel.cardSource) {
            PaymentModel.CardSource.NEW_CARD -> {
                val details = paymentModel.cardDetailsModel!!
                cardNumber = details.cardNumber
                nameOnCard = details.name
                cardType = details.cardType
                nationalId = details.nationalId
                val billing = details.billingInfo
                if (billing != null) {
                    billingInfoModel = billing
                }
            }
            PaymentModel.CardSource.EXISTING_CARD -> {
                val savedCard = paymentModel.savedCardModel?.selectedSavedCard
                // Throws if the model or its selected card is null, since an existing-card model
                // must have a selection.
                cardNumber = savedCard?.cardNumber!!
                cardType = savedCard.cardType
                nameOnCard = ""
                nationalId = AuthManager.getNationalId()
            }
            else -> throw NoWhenBranchMatchedException()
        }
        val builder = ConfirmationViewModel.ConfirmationViewModelBuilder()
        builder.setNameOnCard(nameOnCard)
        builder.setCardNumber(cardNumber)
        builder.setCardType(cardType)
        // The national-id field is always enabled. Its value is filled in only when non-empty.
        builder.setNationalIdEnabled(true)
        builder.setNationalIdTitle(resources.getString(R.string.national_id_custom_title))
        if (!StringUtils.isEmpty(nationalId)) {
            builder.setNationalId(nationalId)
        }
        if (paymentModel.paymentType === PaymentModel.PaymentType.TOP_UP) {
            builder.setPhoneNumber(paymentModel.topUpModel!!.phoneNumber)
            builder.setDescription(paymentModel.topUpModel!!.offer.description)
        } else if (paymentModel.paymentType === PaymentModel.PaymentType.PRODUCT) {
            builder.setPhoneNumber(paymentModel.productModel!!.phoneNumber)
            builder.setDescription(paymentModel.productModel!!.description)
            builder.setProductName(paymentModel.productModel!!.name)


        } else {
            // Only TOP_UP and PRODUCT are supported. Any other payment type aborts binding.
            throw IllegalStateException("Unknown purchase type in Payment Model")
        }
        // Only the new-card branch sets billing info, so saved cards never show an address.
        if (billingInfoModel != null) {
            builder.setBillingInfo(billingInfoModel.address, billingInfoModel.city, billingInfoModel.zipCode)
        }
        findViewById<PaymentConfirmationView>(R.id.payment_confirmation_view).setViewModel(builder.build())
    }

    private fun isOwnMsisdn(phoneNumber: String): Boolean {
        val ownMsisdn = AuthManager.getMsisdn()
        // This is a substring check, not an equality check. If the own MSISDN is "0991234567",
        // then "991234567" counts as own as well.
        if (ownMsisdn.contains(phoneNumber)) {
            return true
        } else {
            return false
        }
    }

    private fun trackCardPayment(card: CreditCard, confirmed: Boolean) {
        val order = paymentModel.topUpModel
        if (order != null) {
            // A missing offer is logged with an empty description rather than skipping the event.
            val description = order.offer?.description ?: ""
            if (confirmed) {
                Analytics.trackTopUpCardConfirmed(order.phoneNumber, description, card.issuer)
            } else {
                Analytics.trackTopUpCardConfirmationShown(order.phoneNumber, description, card.issuer)
            }
        }
    }
}
