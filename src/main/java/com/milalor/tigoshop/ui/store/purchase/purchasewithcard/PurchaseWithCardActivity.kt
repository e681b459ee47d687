/*
 * Shows a bottom-anchored purchase sheet for one product, with two expandable payment sections
 * (core balance and card) where opening one closes the other. onCreate reads a PurchaseRequest
 * from the intent, fills the views and starts with both sections collapsed. onStart then hands the
 * core-balance price and the msisdn to the presenter, which answers through the PurchaseView
 * callbacks such as showCoreBalance, showSavedCards, onCardAdded and showPurchaseResult. A card
 * purchase goes through AddCardView's callback, builds a PaymentModel from a new or saved card and
 * opens the card confirmation screen. A balance purchase goes through purchaseWithCore to the
 * presenter, and its result screen replaces this one. selectedPaymentViewModel is the shared
 * state: it follows the open section and supplies the shown price and the payment fields sent to
 * confirmation.
 */
package com.milalor.tigoshop.ui.store.purchase.purchasewithcard

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.milalor.tigo.payment.ui.addCard.AddCardView
import com.milalor.tigo.payment.ui.addCard.model.CardPaymentDetails
import com.milalor.tigoshop.base.BaseActivity
import com.milalor.tigoshop.base.adapter.CardAdapter
import com.milalor.tigoshop.base.adapter.ListItem
import com.milalor.tigoshop.base.model.payment.CardDetailsModel
import com.milalor.tigoshop.base.model.payment.PaymentModel
import com.milalor.tigoshop.base.model.payment.SavedCardModel
import com.milalor.tigoshop.data.injection.DaoInjection
import com.milalor.tigoshop.data.model.api.CreditCard
import com.milalor.tigoshop.py.R
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType
import com.milalor.tigoshop.ui.lvi.store.model.CardManagementViewModel
import com.milalor.tigoshop.ui.payment.confirmation.CardPaymentConfirmationActivity
import com.milalor.tigoshop.ui.store.products.ProductsFragment
import com.milalor.tigoshop.ui.store.purchase.PurchaseResultActivity
import com.milalor.tigoshop.ui.store.purchase.model.PaymentViewModel
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseBalanceViewModel
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseDetails
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseDetailsProduct
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseResultViewModel
import com.milalor.tigoshop.util.Analytics
import com.milalor.tigoshop.util.AuthManager
import com.milalor.tigoshop.util.DialogUtils
import com.milalor.tigoshop.util.FeatureFlags
import com.milalor.tigoshop.util.PhoneUtils
import com.milalor.tigoshop.util.PurchaseTracker
import com.milalor.tigoshop.util.StringUtils
import com.squareup.picasso.Picasso
import creditcard.entry.core.model.CardType
import java.util.ArrayList
import shared.core.common.ui.util.CardFormatter
import timber.log.Timber

class PurchaseWithCardActivity : BaseActivity(), PurchaseView {

    /**
     * Set only in onCreate from the intent extras; every other method reads it, so none may run
     * before onCreate has assigned it.
     */
    private lateinit var mPurchaseViewModel: PurchaseRequest
    /**
     * Assigned only in setPresenter, and it must be set before onStart, which calls start on it.
     */
    lateinit var mPresenter: PurchasePresenter
    /**
     * The payment method of the section the user last chose or opened; its price is shown in the
     * price view and copied into PurchaseDetails.
     */
    private lateinit var selectedPaymentViewModel: PaymentViewModel
    /**
     * The one progress dialog this activity keeps; showProcessingDialog replaces it and
     * dismissProcessingDialog closes it.
     */
    private var dialog: Dialog? = null
    /**
     * Wraps the saved-card list adapter, so cards reach the list only through it; it is built
     * inside populateViews.
     */
    private lateinit var cardManagementHelper: CardManagementHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shopDao = DaoInjection.provideShopDao()
        // The new presenter isn't stored here; mPresenter is filled only through setPresenter.
        PurchaseWithCardPresenter(this, shopDao)
        // Android requires the window feature before content is set, so this line must stay above
        // setContentView; the next two lines size the window to full width and wrapped height and
        // pin it to the bottom.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        setContentView(R.layout.purchase_with_card_activity)

        // Without the PurchaseViewModel extra the activity throws instead of opening, because
        // every view and price depends on that request.
        if (intent.extras != null && intent.extras!!.containsKey("PurchaseViewModel")) {
            mPurchaseViewModel = intent.extras!!.getParcelable<Parcelable>("PurchaseViewModel") as PurchaseRequest
            // populateViews must come first, since it creates cardManagementHelper and fills the
            // product texts that the later steps and callbacks use.
            populateViews()
            selectedPaymentViewModel = findPaymentViewModel(PaymentViewModel.PaymentMethodType.CARD_PAYMENT)
            // Both sections start collapsed; showCoreBalance later opens the one that fits the
            // balance.
            setPaymentLayoutVisible(false)
            setCoreBalanceVisible(false)
        } else {
            throw IllegalMonitorStateException("PurchaseViewModel can't be null")
        }
        // The email login prompt shows only for users who are not authenticated.
        updateEmailAuthVisibility()
    }


    override fun onStart() {
        super.onStart()
        mPresenter.start()
        // findPaymentViewModel uses single(), so the request must hold exactly one CORE_BALANCE
        // method or this throws.
        val coreBalance = findPaymentViewModel(PaymentViewModel.PaymentMethodType.CORE_BALANCE)
        mPresenter.setBalance(coreBalance.price)

        // The msisdn check runs only for an authenticated user; otherwise the presenter gets no
        // number.
        if (AuthManager.isAuthenticated()) {
            val msisdn = AuthManager.getMsisdn()
            mPresenter.checkMsisdn(msisdn)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the presenter started in onStart, so the two always come in pairs.
        mPresenter.stop()
    }

    private fun populateViews() {
        loadPurchaseImage()
        val purchaseNameTextView = findViewById<TextView>(R.id.purchase_name)
        purchaseNameTextView.text = mPurchaseViewModel.name
        val purchaseValidityTextView = findViewById<TextView>(R.id.purchase_validity)
        purchaseValidityTextView.text = mPurchaseViewModel.validity
        val purchaseDetailsTextView = findViewById<TextView>(R.id.purchase_details_description)
        purchaseDetailsTextView.text = mPurchaseViewModel.description
        val purchasePriceTextView = findViewById<TextView>(R.id.purchase_price_value)
        purchasePriceTextView.text = mPurchaseViewModel.formattedPrice
        val purchaseDetailsRemoveCard = findViewById<Button>(R.id.purchase_details_core_balance_cancel)
        purchaseDetailsRemoveCard.setOnClickListener(PurchaseCancelListener(this))
        val addCardView = findViewById<AddCardView>(R.id.purchase_details_add_card_view)
        addCardView.setAddCardViewCallback(AddCardCallback())
        addCardView.setConfirmText(getString(R.string.buy))
        // The card lock wins: when it is on, the email-optional setting is never applied, and
        // email is made optional only when the lock is off and the flag says email isn't required.
        if(FeatureFlags.isCardLockEnabled()) {
            addCardView.lockCardDetails()
        }else if(!FeatureFlags.isEmailRequired()) {
            addCardView.setEmailOptional(true)
        }
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        // The list starts empty; the presenter fills it later through showSavedCards and
        // onCardAdded by way of cardManagementHelper.
        val cards = ArrayList<ListItem<*>>()
        val adapter = CardAdapter(cards)
        val recyclerView = findViewById<RecyclerView>(R.id.purchase_detail_saved_card_recyclerview)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        cardManagementHelper = CardManagementHelper(adapter)
    }

    private fun loadPurchaseImage() {
        // With an image URL, Picasso shows ic_promo while loading and again on failure; with no
        // URL, the request's own iconRes is shown.
        if (!StringUtils.isEmpty(mPurchaseViewModel.imageUrl)) {
            Picasso.with(this).load(mPurchaseViewModel.imageUrl)
                    .placeholder(ContextCompat.getDrawable(this, R.drawable.ic_promo)!!)
                    .error(ContextCompat.getDrawable(this, R.drawable.ic_promo))
                    .into(findViewById<ImageView>(R.id.purchase_icon))
        } else {
            val iconView = findViewById<ImageView>(R.id.purchase_icon)
            iconView.setImageDrawable(ContextCompat.getDrawable(this, mPurchaseViewModel.iconRes))
        }
    }

    override fun setPresenter(presenter: PurchasePresenter?) {
        this.mPresenter = presenter!!
    }

    /**
     * Shows a confirmation whose styled title holds the card number passed through CardFormatter;
     * the confirm label is drawn in red and the confirm action goes to RemoveCardConfirmListener
     * for this card.
     */
    fun confirmRemoveCard(card: CreditCard) {
        val confirmListener = RemoveCardConfirmListener(this, card)
        DialogUtils.showConfirmationDialog(this,
                null,
                StringUtils.toStyledText(getString(R.string.purchase_products_remove_creditcart_confirmation_title, CardFormatter.format(card.cardNumber))),
                getString(R.string.purchase_products_remove_creditcart_confirmation_ok_label),
                ContextCompat.getColor(this, R.color.red),
                getString(R.string.cancel),
                true,
                null,
                confirmListener)
    }

    private fun setPaymentLayoutVisible(visible: Boolean) {
        // Opening writes the selected method's price into the shared price view, so callers must
        // set selectedPaymentViewModel before calling this with true; closing leaves the price
        // text unchanged.
        if (visible) {
            val cardPaymentLayout = findViewById<Group>(R.id.purchase_details_payment_layout_group)
            cardPaymentLayout.visibility = View.VISIBLE
            val addCardGroup = findViewById<Group>(R.id.add_card_view_group)
            addCardGroup.visibility = View.VISIBLE
            val purchasePriceTextView = findViewById<TextView>(R.id.purchase_price_value)
            purchasePriceTextView.text = selectedPaymentViewModel.priceString
            val paymentLayout = findViewById<View>(R.id.purchase_details_card_payment_layout)
            paymentLayout.background = ContextCompat.getDrawable(this, R.drawable.round_corner_light_blue_bg)
        } else {
            val cardPaymentLayout = findViewById<Group>(R.id.purchase_details_payment_layout_group)
            cardPaymentLayout.visibility = View.GONE
            val addCardGroup = findViewById<Group>(R.id.add_card_view_group)
            addCardGroup.visibility = View.GONE
            val paymentLayout = findViewById<View>(R.id.purchase_details_card_payment_layout)
            paymentLayout.background = ContextCompat.getDrawable(this, R.drawable.rounded_corner)
        }

        // The arrow turns 180 degrees while the section is open and back to 0 when it is closed.
        val expandIconView = findViewById<ImageView>(R.id.purchase_details_card_payment_expandable_icon)
        expandIconView.rotation = if (visible) 180f else 0f
    }

    /**
     * Greys the balance confirm button with white text and disables it, used when the balance is
     * too low to pay.
     */
    private fun styleCoreBalanceButton() {
        val coreBalanceSuccess = findViewById<Button>(R.id.purchase_details_core_balance_success)
        coreBalanceSuccess.background = ContextCompat.getDrawable(this, R.drawable.button_moderate_grey)
        findViewById<Button>(R.id.purchase_details_core_balance_success).setTextColor(Color.WHITE)
        findViewById<Button>(R.id.purchase_details_core_balance_success).isEnabled = false
    }

    /**
     * Tapping the balance header always selects CORE_BALANCE, but changes the layout only when
     * that section is closed. For example, with the card section open, the tap opens the balance
     * section with the balance price and closes the card section; tapping an already open section
     * changes nothing visible.
     */
    fun handleCorePriceLayoutDisplay(view: View) {
        var visible = false
        val balanceGroup = findViewById<Group>(R.id.purchase_detail_core_balance_group)
        if (balanceGroup.visibility == View.VISIBLE) {
            visible = true
        }

        selectedPaymentViewModel = findPaymentViewModel(PaymentViewModel.PaymentMethodType.CORE_BALANCE)
        if (!visible) {
            setCoreBalanceVisible(!visible)
            setPaymentLayoutVisible(visible)
        }
    }

    /**
     * The card-header twin of handleCorePriceLayoutDisplay: it always selects CARD_PAYMENT and,
     * only if the card section is closed, opens it with the card price and closes the balance
     * section.
     */
    fun handlePurchaseLayoutDisplay(view: View) {
        var visible = false
        val paymentLayoutGroup = findViewById<Group>(R.id.purchase_details_payment_layout_group)
        if (paymentLayoutGroup.visibility == View.VISIBLE) {
            visible = true
        }

        selectedPaymentViewModel = findPaymentViewModel(PaymentViewModel.PaymentMethodType.CARD_PAYMENT)
        if (!visible) {
            setPaymentLayoutVisible(!visible)
            setCoreBalanceVisible(visible)
        }
    }

    fun handleNavigateToRechargeScreen(view: View) {
        // The sheet is closed first, and the recharge navigation runs 500 ms later from a runnable
        // posted on the tapped view.
        onBackPressed()
        view.postDelayed(NavigateToRechargeRunnable(this), 500)
    }

    override fun showCoreBalance(purchaseBalanceViewModel: PurchaseBalanceViewModel) {
        // A low balance shows the presenter's message when there is one, hides the balance amount
        // and disables the confirm button with its listener removed. Otherwise the balance text is
        // shown and the button gets BalanceRechargeListener.
        if (purchaseBalanceViewModel.isLow) {
            val message = purchaseBalanceViewModel.message
            if (message != null) {
                val corePriceLowBalanceMessage = findViewById<TextView>(R.id.purchase_details_low_core_balance_message)
                corePriceLowBalanceMessage.setText(message, TextView.BufferType.SPANNABLE)
            }
            val corePriceLowBalanceMessage = findViewById<TextView>(R.id.purchase_details_low_core_balance_message)
            corePriceLowBalanceMessage.visibility = View.VISIBLE
            val corePriceValuePrepaid = findViewById<TextView>(R.id.purchase_details_core_balance_value)
            corePriceValuePrepaid.visibility = View.GONE
            styleCoreBalanceButton()
            findViewById<Button>(R.id.purchase_details_core_balance_success).setOnClickListener(null)
        } else {
            val corePriceValuePrepaid = findViewById<TextView>(R.id.purchase_details_core_balance_value)
            corePriceValuePrepaid.text = purchaseBalanceViewModel.balanceText
            val corePriceLowBalanceMessage = findViewById<TextView>(R.id.purchase_details_low_core_balance_message)
            corePriceLowBalanceMessage.visibility = View.GONE
            corePriceValuePrepaid.visibility = View.VISIBLE
            findViewById<Button>(R.id.purchase_details_core_balance_success).setOnClickListener(BalanceRechargeListener(this))
        }

        // The section to expand has its method selected, so it shows that method's price.
        selectedPaymentViewModel = findPaymentViewModel(if (purchaseBalanceViewModel.isLow)
            PaymentViewModel.PaymentMethodType.CARD_PAYMENT else PaymentViewModel.PaymentMethodType.CORE_BALANCE)
        // With isLow true the card section opens with the card price and the balance section
        // closes; with isLow false it is the reverse.
        setCoreBalanceVisible(!purchaseBalanceViewModel.isLow)
        setPaymentLayoutVisible(purchaseBalanceViewModel.isLow)
    }

    /**
     * Mirrors setPaymentLayoutVisible for the balance section; both write the same price view, so
     * the section opened last decides the price shown.
     */
    private fun setCoreBalanceVisible(visible: Boolean) {
        if (visible) {
            val balanceGroup = findViewById<Group>(R.id.purchase_detail_core_balance_group)
            balanceGroup.visibility = View.VISIBLE
            val corePriceTextView = findViewById<TextView>(R.id.purchase_price_value)
            corePriceTextView.text = selectedPaymentViewModel.priceString
            val coreLayout = findViewById<FrameLayout>(R.id.purchase_details_core_layout)
            coreLayout.background = ContextCompat.getDrawable(this, R.drawable.round_corner_light_blue_bg)
        } else {
            val balanceGroup = findViewById<Group>(R.id.purchase_detail_core_balance_group)
            balanceGroup.visibility = View.GONE
            val coreLayout = findViewById<FrameLayout>(R.id.purchase_details_core_layout)
            coreLayout.background = ContextCompat.getDrawable(this, R.drawable.rounded_corner)
        }

        val expandableIcon = findViewById<ImageView>(R.id.balance_details_expandable_icon)
        expandableIcon.rotation = if (visible) 180f else 0f
    }

    /**
     * Toggles the product description, and the arrow follows whatever visibility results.
     */
    fun viewMoreDetailsClicked(view: View) {
        val purchaseDetailsTextView = findViewById<TextView>(R.id.purchase_details_description)
        purchaseDetailsTextView.visibility = if (purchaseDetailsTextView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        val expandIconView = findViewById<ImageView>(R.id.purchase_details_expandable_icon)
        expandIconView.rotation = if (purchaseDetailsTextView.visibility == View.VISIBLE) 180f else 0f
    }

    fun handleEmailAuthentication(view: View) {
        // The save checkbox is hidden before leaving for the email login.
        findViewById<AddCardView>(R.id.purchase_details_add_card_view).hideCheckBox()
        // The product id is passed along with the login link.
        val map = hashMapOf(AuthManager.LinkAction.PRODUCT_ID.state to mPurchaseViewModel.productId)

        // This when has no else branch, so as an expression it must cover every ProductListType:
        // internet products get the data login link and voice products the voice one.
        val appLinkFeature = when (mPurchaseViewModel.productType) {
            ProductsFragment.ProductListType.INTERNET -> AppLinkType.DATA_PRODUCT_EMAIL_LOGIN
            ProductsFragment.ProductListType.VOICE -> AppLinkType.VOICE_PRODUCT_EMAIL_LOGIN
        }
        val url = AuthManager.getEmailLoginUrl(appLinkFeature, map)
        openUrl(Uri.parse(url))
    }

    override fun showRemoveCardError() {
        // Any progress dialog is closed first so the red snackbar with white text, anchored to the
        // add-card view, isn't hidden behind it.
        dismissProcessingDialog()
        DialogUtils.showSnackbar(this,
                findViewById<AddCardView>(R.id.purchase_details_add_card_view),
                R.string.purchase_products_remove_creditcart_error,
                Snackbar.LENGTH_SHORT,
                R.color.red,
                R.color.white)
    }

    override fun onCardAdded(cardToken: String) {
        dismissProcessingDialog()
        // The new token goes into the list through the helper, and the count sent to analytics is
        // taken after adding, so it includes the new card.
        cardManagementHelper.addCard(cardToken)
        Analytics.trackSavedCardsCount(cardManagementHelper.cards.size)
    }

    // Purchase View

    override fun showPurchaseResult(purchaseResultViewModel: PurchaseResultViewModel) {
        // Only SUCCESS and FAIL are tracked; any other status opens the result screen without a
        // tracking call.
        if (purchaseResultViewModel.status == PurchaseResultViewModel.Status.SUCCESS) {
            PurchaseTracker.trackPurchaseSuccess(mPurchaseViewModel)
        } else if (purchaseResultViewModel.status == PurchaseResultViewModel.Status.FAIL) {
            PurchaseTracker.trackPurchaseFail(mPurchaseViewModel)
        }
        dismissProcessingDialog()
        // finish runs before the result activity starts, so this sheet isn't left behind it in the
        // back stack.
        finish()
        startActivity(PurchaseResultActivity.newIntent(this, purchaseResultViewModel))
    }

    override fun showBalanceError() {
        Toast.makeText(this, "Balance Error", Toast.LENGTH_SHORT).show()
    }

    /**
     * With no saved cards, nothing changes and the new-card form keeps its validation. With saved
     * cards, the entry fields are hidden and validation is turned off, so the confirm button can
     * go ahead with a selected saved card. Once the last one is removed, the form comes back.
     */
    override fun showSavedCards(cardManagementViewModel: CardManagementViewModel) {
        // The selection listener is set again each time a non-empty list arrives.
        if (!cardManagementViewModel.cards.isEmpty()) {
            cardManagementHelper.setCards(cardManagementViewModel.cards)
            findViewById<AddCardView>(R.id.purchase_details_add_card_view).setEnableCardValidation(false)
            setCardDetailsVisibility(View.GONE)
            cardManagementHelper.setOnCardSelected(SavedCardSelectListener(this))
        } else if (!cardManagementHelper.cards.isEmpty()) {
            cardManagementHelper.setCards(cardManagementViewModel.cards)
            val addCardView = findViewById<AddCardView>(R.id.purchase_details_add_card_view)
            addCardView.setEnableCardValidation(true)
            setCardDetailsVisibility(View.VISIBLE)
            // the billing rows show only while their checkbox is ticked
            addCardView.findViewById<View>(R.id.payment_card_additional_detail_edit_view).visibility =
                    if (addCardView.findViewById<CheckBox>(R.id.payment_more_item_selection).isChecked) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows or hides, together, the card entry fields, the extra-details checkbox and the billing
     * rows inside AddCardView.
     */
    private fun setCardDetailsVisibility(visibility: Int) {
        findViewById<AddCardView>(R.id.purchase_details_add_card_view)
                .findViewById<View>(R.id.payment_card_detail_edit_view).visibility = visibility
        findViewById<AddCardView>(R.id.purchase_details_add_card_view)
                .findViewById<View>(R.id.payment_more_item_selection).visibility = visibility
        findViewById<AddCardView>(R.id.purchase_details_add_card_view)
                .findViewById<View>(R.id.payment_card_additional_detail_edit_view).visibility = visibility
    }

    /**
     * single() throws NoSuchElementException when no method has this type and
     * IllegalArgumentException when more than one does, so each requested type must appear exactly
     * once.
     */
    private fun findPaymentViewModel(paymentMethodType: PaymentViewModel.PaymentMethodType): PaymentViewModel {
        return mPurchaseViewModel.paymentMethodsList
                .filter { paymentMethodViewModel -> paymentMethodViewModel.paymentMethodType == paymentMethodType }
                .single()
    }

    // Private Helpers

    private fun addExistingCard(card: CreditCard) {
        // Every card in the helper goes into the model, with the chosen card marked as selected.
        val savedCardPaymentModel = SavedCardModel(cardManagementHelper.cards)
        savedCardPaymentModel.select(card)

        // The product line carries the product's own price, while PurchaseDetails below carries
        // the selected method's price and label.
        val details = PurchaseDetailsProduct(mPurchaseViewModel.productId,
                mPurchaseViewModel.productCategory,
                mPurchaseViewModel.productName,
                "onetime",
                mPurchaseViewModel.price)
        val purchaseDetails = PurchaseDetails(mPurchaseViewModel.productId,
                mPurchaseViewModel.productName,
                selectedPaymentViewModel.paymentName,
                mPurchaseViewModel.productCategory,
                selectedPaymentViewModel.price,
                selectedPaymentViewModel.priceString,
                1,
                PhoneUtils.formatToNational(AuthManager.getMsisdn()),
                details)
        val model = PaymentModel(purchaseDetails)
        model.setSavedCardModel(savedCardPaymentModel)
        model.setCardSource(PaymentModel.CardSource.EXISTING_CARD)
        // The confirmation screen opens on top without finishing this sheet, so going back returns
        // here.
        startActivity(CardPaymentConfirmationActivity.createIntent(this, model))
    }

    private fun addNewCard(cardPaymentDetails: CardPaymentDetails) {
        // Builds the same purchase data as addExistingCard, but with the entered card details and
        // the NEW_CARD source in place of a saved-card selection.
        val cardDetailsModel = CardDetailsModel(cardPaymentDetails)

        val details = PurchaseDetailsProduct(mPurchaseViewModel.productId,
                mPurchaseViewModel.productCategory,
                mPurchaseViewModel.productName,
                "onetime",
                mPurchaseViewModel.price)
        val purchaseDetails = PurchaseDetails(mPurchaseViewModel.productId,
                mPurchaseViewModel.productName,
                selectedPaymentViewModel.paymentName,
                mPurchaseViewModel.productCategory,
                selectedPaymentViewModel.price,
                selectedPaymentViewModel.priceString,
                1,
                PhoneUtils.formatToNational(AuthManager.getMsisdn()),
                details)
        val model = PaymentModel(purchaseDetails)
        model.setCardDetailsModel(cardDetailsModel)
        model.setCardSource(PaymentModel.CardSource.NEW_CARD)
        startActivity(CardPaymentConfirmationActivity.createIntent(this, model))
    }

    private fun showProcessingDialog() {
        // Any dialog already showing is closed before a new one is made, so only one is tracked
        // and none is left open without a reference.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        dialog = ProgressDialog.show(this, "", getString(R.string.purchase_processing_dialog_text))
    }

    private fun dismissProcessingDialog() {
        // Safe to call with no dialog or one already closed; both cases do nothing.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    fun purchaseWithCore() {
        // The dialog stays up until showPurchaseResult closes it.
        showProcessingDialog()
        // The request is always set to the core-balance method here, whichever section is
        // selected.
        mPurchaseViewModel.setSelectedPaymentViewModel(findPaymentViewModel(PaymentViewModel.PaymentMethodType.CORE_BALANCE))
        mPresenter.purchase(mPurchaseViewModel)
    }

    /**
     * Runs once from onCreate, so a later change in login state doesn't update this group until
     * the activity is created again.
     */
    private fun updateEmailAuthVisibility() {
        val isMsisdnEmailAvail = AuthManager.isAuthenticated()
        val emailAuthGroup = findViewById<Group>(R.id.email_auth_group)
        emailAuthGroup.visibility = if (isMsisdnEmailAvail) View.GONE else View.VISIBLE
    }

    override fun onPaymentReset() {

    }

    inner class AddCardCallback : AddCardView.Callback {
        override fun onCardTypeChanged(cardType: CardType?) {

        }

        override fun onCancelled() {
            // Cancelling closes the sheet and then records the cancel.
            finish()
            Analytics.trackCancel()
        }

        override fun onPaymentDetails(cardPaymentDetails: CardPaymentDetails?) {
            // Details from a newly entered card win over a selected saved card; with neither, only
            // a debug line is logged and nothing opens.
            if (cardPaymentDetails != null) {
                addNewCard(cardPaymentDetails)
                Analytics.trackCardAdded(cardPaymentDetails.cardNetwork, cardPaymentDetails.cardIssuer)
            } else if (cardManagementHelper.selectedCard != null) {
                val card = cardManagementHelper.selectedCard
                addExistingCard(card!!)
            } else {
                Timber.d("Do nothing, validations failed")
            }
        }

        override fun onError(message: String?) {

        }
    }


    companion object {

        @JvmStatic
        fun createIntent(context: Context, purchaseViewModel: PurchaseRequest, applinkFeatureName: String): Intent {
            val intent = Intent(context, PurchaseWithCardActivity::class.java)
            intent.putExtra("PurchaseViewModel", purchaseViewModel)
            intent.putExtra("ApplinkFeatureName", applinkFeatureName)
            return intent
        }
    }
}
