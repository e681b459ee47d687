/*
 * Shows the top-up screen as a recycler list. Feature flags decide what the list holds: a card
 * top-up item, payment method entries, and balance-loan products that arrive later from the
 * presenter. A presenter is constructed with this fragment in onViewCreated, but the presenter
 * field is set only through setPresenter. onStart subscribes and requests data, and onStop
 * unsubscribes. The view callbacks append products, fill the card item's amounts, or send a card
 * payment to the confirmation or add-card screen depending on saved cards. An optional app link
 * from the arguments is forwarded to the payment screens and can open a matching product's
 * purchase directly.
 */
package com.milalor.tigoshop.ui.store.recharge;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.data.model.api.TopUpAmount;
import com.milalor.tigoshop.base.adapter.CardAdapter;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.base.BaseFragment;
import com.milalor.tigoshop.base.model.payment.PaymentModel;
import com.milalor.tigoshop.base.model.payment.SavedCardModel;
import com.milalor.tigoshop.base.model.payment.TopUpPaymentModel;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.lvi.store.StoreGroupHeaderLvi;
import com.milalor.tigoshop.ui.lvi.store.products.ProductLvi;
import com.milalor.tigoshop.ui.lvi.store.recharge.TopUpMethodLvi;
import com.milalor.tigoshop.ui.lvi.store.recharge.TopUpModel;
import com.milalor.tigoshop.ui.lvi.store.recharge.TopUpWithCreditCardLvi;
import com.milalor.tigoshop.ui.payment.addcard.AddCardActivity;
import com.milalor.tigoshop.ui.payment.confirmation.CardPaymentConfirmationActivity;
import com.milalor.tigoshop.ui.store.purchase.PurchaseActivity;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest;
import com.milalor.tigoshop.ui.store.recharge.model.TopUpMethod;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.DialogUtils;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.RefreshHelper;
import com.milalor.tigoshop.util.SessionManager;
import com.milalor.tigoshop.util.StringUtils;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RechargeFragment extends BaseFragment implements RechargeView {

	/**
	 * Sent when the view is created and each time the refresh helper on the recycler reports a
	 * scroll.
	 */
	protected final String SCREEN_NAME = "Topup";

	@BindView(R.id.recharge_swipe_refresh_layout)
	SwipeRefreshLayout mRefreshLayout;

	@BindView(R.id.store_empty_list_layout)
	LinearLayout mProductsEmptyListLayout;

	@BindView(R.id.error_layout)
	LinearLayout mRechargeErrorLayout;

	/**
	 * Assigned only through setPresenter; onStart, onStop and the retry handler dereference it, so
	 * setPresenter must have run before onStart.
	 */
	protected RechargePresenter presenter;
	private Unbinder unbinder;
	/**
	 * Backing list for the adapter; refreshItems replaces it on every start, and later product
	 * results are appended to whichever list is current and then pushed again with setItems.
	 */
	private ArrayList<ListItem> items = new ArrayList<>();
	/**
	 * Created only in addTopUpItems when card top-up is on; onMethodSelected and every card
	 * payment path read it without a null check.
	 */
	private TopUpWithCreditCardLvi creditCardItem;
	private Dialog progressDialog;
	private CardAdapter adapter;
	/**
	 * Read from the arguments in onViewCreated and set back to null once a linked product purchase
	 * has been opened.
	 */
	private AppLink appLink;

	/**
	 * Bound to the error view's retry text and also called from onStart; it hides both the empty
	 * and error layouts and shows the spinner until onBalanceProductsLoaded or showLoadError stops
	 * it.
	 */
	@OnClick(R.id.error_retry_text)
	public void loadBalanceLendProducts(){
		mRefreshLayout.setRefreshing(true);
		mProductsEmptyListLayout.setVisibility(View.GONE);
		mRechargeErrorLayout.setVisibility(View.GONE);

		presenter.loadBalanceProducts();
	}

	/**
	 * A null link gives a fragment with no arguments, so readAppLink leaves appLink null;
	 * otherwise the link goes under the key that readAppLink, the payment intents and
	 * startLinkedPurchase all use.
	 */
	public static RechargeFragment newInstance(AppLink appLink) {
		if (appLink == null) {
			return new RechargeFragment();
		} else {
			Bundle bundle = new Bundle();
			bundle.putParcelable("APP_LINK_KEY", appLink);

			RechargeFragment fragment = new RechargeFragment();
			fragment.setArguments(bundle);

			return fragment;
		}
	}

	@Override
	public void setPresenter(RechargePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.store_recharge_fragment, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * refreshItems rebuilds the list before the loads are requested, so products delivered after
	 * this point are appended to the fresh list rather than being dropped by the rebuild.
	 */
	@Override
	public void onStart() {
		super.onStart();

		presenter.subscribe();

		refreshItems();

		// Amounts for the card item are requested only under the same two flags that make
		// addTopUpItems create that item.
		if (FeatureFlags.isTopUpEnabled() && FeatureFlags.isCardTopUpEnabled()) {
			presenter.loadTopUpOptions();
		}

		if (FeatureFlags.isBalanceLendEnabled()){
			loadBalanceLendProducts();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		presenter.unsubscribe();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		new RechargePresenterImpl(this, AppComponent.getInstance());

		// Pull-to-refresh is turned off, so the layout serves only as a loading indicator driven
		// by setRefreshing.
		mRefreshLayout.setEnabled(false);
		mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.tigo_blue));

		setupRecycler();

		readAppLink();

		Analytics.trackScreen(SCREEN_NAME);
	}

	private void readAppLink() {
		if (getArguments() != null) {
			appLink = getArguments().getParcelable("APP_LINK_KEY");
		}
	}

	/**
	 * With top-up off and balance loans on, the list stays empty here and the empty state waits
	 * for the product result.
	 */
	private void refreshItems() {
		items = new ArrayList<>();

		if (FeatureFlags.isTopUpEnabled()){
			addTopUpItems();
		} else if (!FeatureFlags.isBalanceLendEnabled()){
			showEmptyState();
		}
	}

	/**
	 * A non-empty card list leads to confirmation; a null or empty list, like a failed load in
	 * onCardsError, leads to adding a card.
	 */
	@Override
	public void onCardsLoaded(List<CreditCard> cards) {
		dismissProgress();

		if (cards != null && !cards.isEmpty()) {
			goToConfirmation(cards);
		} else {
			goToAddCard();
		}
	}

	@Override
	public void onCardsError() {
		dismissProgress();
		goToAddCard();
	}

	@Override
	public void showMessage(String message) {
		dismissProgress();
		DialogUtils.showAlert(getContext(), message, getString(R.string.ok), null, true);
	}

	@Override
	public void onSavedCardsRequested() {
		checkSavedCards();
	}

	/**
	 * Relies on creditCardItem existing. It is only created when top-up and card top-up are both
	 * enabled, which is also the only case where loadTopUpOptions is called.
	 */
	@Override
	public void onMethodSelected(TopUpModel topUpModel) {
		TopUpModel currentTopUp = creditCardItem.getModel();

		// The spinner stops only when the current model reports state 2; any other state leaves it
		// unchanged.
		if (currentTopUp != null && currentTopUp.getState() == 2) {
			mRefreshLayout.setRefreshing(false);
		}

		// With no amount matching the session number, null is stored and the tracking call reports
		// that there was no default.
		TopUpAmount selectedAmount = findSelectedAmount(topUpModel.getAmounts());
		topUpModel.setSelectedAmount(selectedAmount);
		creditCardItem.setModel(topUpModel);
		// Pushes the whole list again so the card item redraws with its new model.
		adapter.setItems(items);
		Analytics.trackDefaultAmount(selectedAmount == null ? null : selectedAmount.getLabel(), selectedAmount == null);
	}

	@Override
	public void onBalanceProductsLoaded(ArrayList<ListItem> listItems, List<Map<String, Object>> upsellItems) {
		mRefreshLayout.setRefreshing(false);

		// An empty result shows the empty state only when top-up is off; with top-up on, the
		// top-up items remain as the content.
		if(listItems == null || listItems.isEmpty()){
			if (!FeatureFlags.isTopUpEnabled()){
				showEmptyState();
			}
		} else {
			// Products are appended after the top-up items; a tapped one opens its purchase, as a linked one does.
			for (ListItem item : listItems) {
				((ProductLvi) item).setClickListener((position, product) ->
						startActivity(PurchaseActivity.newIntent(getActivity(), new PurchaseRequest(product))));
			}
			// Every item was cast to ProductLvi above, so the presenter must deliver product items
			// only; they land after any top-up items added by refreshItems.
			items.addAll(listItems);
			adapter.setItems(items);

			Analytics.trackProductList("Balance_Loans",
					"BALANCE",
					upsellItems,
					null,
					true);

			// A linked product code can be matched only now that the products are known.
			if(!listItems.isEmpty()){
				startLinkedPurchase(listItems);
			}
		}
	}

	@Override
	public void showLoadError(boolean networkError) {
		mRefreshLayout.setRefreshing(false);

		// Errors are shown only when top-up is off; otherwise the top-up items stay visible. A
		// network error swaps the image and text, and any other error puts them back.
		if (!FeatureFlags.isTopUpEnabled()) {
			mProductsEmptyListLayout.setVisibility(View.GONE);

			if (networkError) {
				ImageView errorImage = getActivity().findViewById(R.id.store_error_image);
				errorImage.setVisibility(View.GONE);
				ImageView networkErrorImage = getActivity().findViewById(R.id.store_network_error_image);
				networkErrorImage.setVisibility(View.VISIBLE);

				TextView errorText = getActivity().findViewById(R.id.store_error_text);
				errorText.setText(getString(R.string.network_error));
			} else {
				getActivity().findViewById(R.id.store_error_image).setVisibility(View.VISIBLE);
				getActivity().findViewById(R.id.store_network_error_image).setVisibility(View.GONE);
				((TextView) getActivity().findViewById(R.id.store_error_text)).setText(getString(R.string.store_load_error));
			}

			mRechargeErrorLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends an empty label when no amount is selected; the selected card's brand is read directly,
	 * so the model must carry a card.
	 */
	private void trackPurchase(PaymentModel paymentModel) {
		TopUpPaymentModel topUp = paymentModel.getTopUpPayment();
		SavedCardModel cardModel = paymentModel.getSavedCardModel();

		TopUpAmount selectedAmount = topUp.getSelectedAmount();
		CreditCard selectedCard = cardModel.getSelectedCard();

		Analytics.trackCardPayment(topUp.getRecipient(),
				selectedAmount == null ? "" : selectedAmount.getLabel(),
				selectedCard.getCardBrand(),
				false,
				"");
	}

	/**
	 * Logged-out users skip the card lookup and go straight to adding a card; logged-in users wait
	 * for onCardsLoaded or onCardsError.
	 */
	protected void checkSavedCards() {
		if (AuthManager.isLoggedIn()) {

			Timber.d("Fetching Saved Cards");

			presenter.loadSavedCards();
		} else {
			dismissProgress();
			goToAddCard();
		}
	}

	/**
	 * Needs the fragment's view to exist; the error layout is hidden so that only the empty
	 * message shows.
	 */
	private void showEmptyState() {
		mRefreshLayout.setRefreshing(false);
		mRechargeErrorLayout.setVisibility(View.GONE);

		final TextView emptyText = getView().findViewById(R.id.empty_list_text);
		emptyText.setText(getString(R.string.balance_lend_products_empty_list_text));

		mProductsEmptyListLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the first amount whose msisdn equals the session's, or null when the session number
	 * is empty or the list is null. Example: given amounts for numbers A and B and session number
	 * B, the scan skips A and returns B's entry.
	 */
	private TopUpAmount findSelectedAmount(List<TopUpAmount> amounts) {
		String msisdn = SessionManager.getInstance().getMsisdn();

		if (!StringUtils.isEmpty(msisdn)  && amounts != null) {
			for (TopUpAmount amount : amounts) {
				if (amount.getMsisdn().equals(msisdn)) {
					return amount;
				}
			}
		}

		return null;
	}

	/**
	 * Must run after onCreateView has returned, as it does from onViewCreated; the adapter starts
	 * on the current items list, and later changes reach it through setItems.
	 */
	private void setupRecycler() {
		View view = getView();

		RecyclerView recyclerView = view.findViewById(R.id.recharge_recyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);

		adapter = new CardAdapter(items);
		recyclerView.setAdapter(adapter);

		new RefreshHelper(recyclerView, () -> Analytics.trackListScroll(SCREEN_NAME));
	}

	/**
	 * Adds, in order: the card top-up header and item, a methods header when either method is on,
	 * then the wallet entry and the card entry. Example: with only the card method flag on, the
	 * list gets the methods header and one card entry.
	 */
	private void addTopUpItems() {
		boolean isCardTopUpEnabled = FeatureFlags.isCardTopUpEnabled();

		if (isCardTopUpEnabled) {
			items.add(new StoreGroupHeaderLvi(getString(R.string.top_up_with_credit_card_title)));

			// Starts with a TopUpModel(0) that onMethodSelected later replaces with the loaded
			// model.
			creditCardItem = new TopUpWithCreditCardLvi(new TopUpModel(0), new CreditCardTopUpListener(this));

			items.add(creditCardItem);
		}

		boolean isTigoMoneyEnabled = FeatureFlags.isTigoMoneyEnabled();
		boolean isCreditCardEnabled = FeatureFlags.isCreditCardMethodEnabled();

		if (isTigoMoneyEnabled || isCreditCardEnabled) {
			items.add(new StoreGroupHeaderLvi(getString(R.string.recharge_methods_subcategory_header)));
			hideLoading();
		}

		if (isTigoMoneyEnabled) {
			items.add(new TopUpMethodLvi(TopUpMethod.TIGO_MONEY, view -> openTigoMoneyApp()));
		}

		if (isCreditCardEnabled) {
			items.add(new TopUpMethodLvi(TopUpMethod.CREDIT_CARD, v -> startCreditCardTopUp()));
		}

		adapter.setItems(items);
	}

	// Tries the deep link first, then the installed app, then its store page.
	private void openTigoMoneyApp() {
		String url = "http://links.example/wallet-py?minicarga-mi";

		if (!StringUtils.isEmpty(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Restricting the intent to the wallet package means it resolves only when that app
			// can handle the link.
			intent.setPackage("com.juvo.tigomoney");

			if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
				Analytics.trackTigoMoneyLaunch("Wallet app installed", url);

				getActivity().startActivity(intent);
				return;
			}
		}

		// Second try is the package's launch intent, which is null when the package is not
		// installed.
		Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.juvo.tigomoney");

		if (launchIntent != null) {
			Analytics.trackTigoMoneyLaunch("Wallet app installed", "com.juvo.tigomoney");

			getActivity().startActivity(launchIntent);
			return;
		}

		// The last resort opens the store listing from the flag, or a built-in listing when the
		// flag is empty.
		String tigoMoneyStore = FeatureFlags.getTigoMoneyStoreUrl();

		if (StringUtils.isEmpty(tigoMoneyStore)) {
			tigoMoneyStore =  "http://play.google.com/store/apps/details?id=com.juvo.tigomoney";
		}

		Analytics.trackTigoMoneyLaunch("Wallet app not installed", tigoMoneyStore);

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tigoMoneyStore));
		getActivity().startActivity(intent);
	}

	/**
	 * Opens the payment page at the URL from the feature flags, tracking the URL first.
	 */
	private void startCreditCardTopUp() {
		hideLoading();
		String paymentUrl = FeatureFlags.getCreditCardTopUpUrl();
		Analytics.trackCreditCardTopUpUrl(paymentUrl);
		openUri(Uri.parse(paymentUrl));
	}

	/**
	 * Builds the payment from the card item's recipient, selected amount and amounts, adds the
	 * saved cards, forwards any app link, then tracks both the selection and the purchase.
	 */
	protected void goToConfirmation(List<CreditCard> cards){

		PaymentModel paymentModel = new PaymentModel(new TopUpPaymentModel(
				creditCardItem.getModel().getRecipient(),
				creditCardItem.getSelectedAmount(),
				creditCardItem.getModel().getAmounts()));

		paymentModel.setCards(cards);

		Intent paymentConfirmationIntent = CardPaymentConfirmationActivity.createIntent(getActivity(), paymentModel);

		if (appLink != null) {
			paymentConfirmationIntent.putExtra("APP_LINK_KEY", appLink);
		}

		startActivity(paymentConfirmationIntent);

		trackSelectedCard();
		trackPurchase(paymentModel);
	}

	/**
	 * Builds the same payment as goToConfirmation but without cards, and tracks the selection but
	 * not a purchase.
	 */
	protected void goToAddCard(){
		PaymentModel paymentModel = new PaymentModel(new TopUpPaymentModel(
				creditCardItem.getModel().getRecipient(),
				creditCardItem.getSelectedAmount(),
				creditCardItem.getModel().getAmounts()));

		Intent addCardIntent = AddCardActivity.createIntent(getContext(), paymentModel, 0);

		if (appLink != null) {
			addCardIntent.putExtra("APP_LINK_KEY", appLink);
		}

		startActivity(addCardIntent);
		trackSelectedCard();
	}

	private void trackSelectedCard() {
		TopUpAmount amount = creditCardItem.getSelectedAmount();

		Analytics.trackTopUpSelection(creditCardItem.getModel().getRecipient(), amount == null ? "" : amount.getLabel());
	}

	/**
	 * Each call replaces the reference, so dismissProgress can close only the latest dialog.
	 */
	protected void showProgress(){
		progressDialog = ProgressDialog.show(getContext(), "", "");
	}

	/**
	 * Does nothing when no dialog exists or it is already closed, which lets every result callback
	 * call it.
	 */
	private void dismissProgress(){
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// Opens the purchase screen for the product named by the app link, if it is in the list.
	private void startLinkedPurchase(ArrayList<ListItem> items) {
		// Handles only links with a product code and no category; the first product whose code
		// equals the link's code is opened.
		if(appLink != null && !StringUtils.isEmpty(appLink.getProductCode()) && appLink.getCategory() == null){
			for(ListItem item : items){
				if(item instanceof ProductLvi) {
					ProductLvi productItem = (ProductLvi) item;

					if(appLink.getProductCode().equals(productItem.getProduct().getCode())) {
						// Removing the key means a recreated view reads no link from the
						// arguments; clearing the field stops a restart from opening it again.
						getArguments().remove("APP_LINK_KEY");
						appLink = null;
						startActivity(PurchaseActivity.newIntent(getActivity(), new PurchaseRequest(productItem.getProduct())));
						break;
					}
				}
			}
		}
	}

}
