/*
 * Shows one favorite plan, chosen by the plan id in the launching intent, with its name, details,
 * prices and a list of favorite number slots. onStart subscribes the presenter and asks it to load
 * the plan, and the presenter answers through the FavoritePlanView callbacks, with
 * showFavoritePlan rebuilding the whole list. Empty slots open the contact picker. Its result
 * comes back in onActivityResult, gets the region's calling code prefixed, and is sent to the
 * presenter. Filled slots offer removal behind a confirmation dialog. Add and remove successes
 * reload the plan, while errors close the progress dialog and show an alert.
 */
package com.milalor.tigoshop.ui.favorites;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.base.adapter.CardAdapter;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.di.data.model.ConfirmationDialog;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.contacts.SelectContactActivity;
import com.milalor.tigoshop.ui.favorites.model.FavoriteNumber;
import com.milalor.tigoshop.ui.favorites.model.FavoritePlan;
import com.milalor.tigoshop.ui.lvi.favorites.FavoriteNumberLvi;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.AccountInfo;
import com.milalor.tigoshop.util.DialogUtils;
import com.milalor.tigoshop.util.NetworkUtils;
import com.milalor.tigoshop.util.PhoneFormatter;
import com.milalor.tigoshop.util.SessionManager;
import com.milalor.tigoshop.util.StringUtils;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

public class FavoritePlanActivity extends BaseActivity implements FavoritePlanView {

    @BindView(R.id.favorite_plan_swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.favorite_plan_name_text)
    TextView mFavoritePlanName;

    @BindView(R.id.favorite_plan_details_text)
    TextView mFavoritePlanDetails;

    @BindView(R.id.active_numbers_text)
    TextView mActiveNumbersText;

    @BindView(R.id.favorite_numbers_recyclerView)
    RecyclerView mFavoriteNumbersRecyclerView;

    @BindView(R.id.favorite_plan_price_title)
    TextView mPriceTitle;

    @BindView(R.id.favorite_plan_price_text)
    TextView mPriceText;

    @BindView(R.id.favorite_plan_renewal_period_title)
    TextView mRenewalPeriodTitle;

    @BindView(R.id.favorite_plan_renewal_period_text)
    TextView mRenewalPeriodText;

    /**
     * Its item list is replaced as a whole by showPlan, and activateActiveNumbers reads the items
     * back as FavoriteNumberLvi.
     */
    private CardAdapter numbersAdapter;
    /**
     * Holds the most recent dialog from showProgressDialog and stays null until the first add or
     * remove, which dismissLoadingDialog allows for.
     */
    private Dialog loadingDialog;
    private FavoritePlanPresenter presenter;
    /**
     * Read once in onCreate and passed to every load and add request.
     */
    private String planId;

    /**
     * Stores the id under the same key that onCreate requires, because a launch without it makes
     * onCreate throw.
     */
    public static Intent newIntent(Context context, String planId) {
        Intent intent = new Intent(context, FavoritePlanActivity.class);
        intent.putExtra("favoritePlanId", planId);
        return intent;
    }

    @OnClick(R.id.tbar_back_icon)
    public void onToolBarBackPressed() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a submission happens only when the result is
        // RESULT_OK and carries a non-empty selected number.
        if (resultCode == RESULT_OK) {
            final String selectedNumber = data.getStringExtra(SelectContactActivity.SELECTED_NUM_RESULT_KEY);
            Timber.d("Add Favorite Number Selected Number: %s", selectedNumber);
            if (!StringUtils.isEmpty(selectedNumber)) {
                final String finalNumber = PhoneFormatter.normalize(selectedNumber);
                // check if number has country code
                PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                // If the region's calling code is 595 and the normalized number is 981123456, the
                // result is 595981123456, while a number already starting with 595 is kept as is.
                int countryCode = phoneNumberUtil.getCountryCodeForRegion(AccountInfo.getInstance().getRegionCode());
                String countryCodeString = String.valueOf(countryCode);
                String finalNumberWithCountryCode = finalNumber;
                if (!finalNumber.startsWith(countryCodeString)) {
                    finalNumberWithCountryCode = countryCodeString + finalNumber;
                }
                Timber.d("Add Favorite Number Final number to add: %s", finalNumberWithCountryCode);

                // The picker returns a label with the number, and that label is passed to the
                // analytics call.
                String trackingLabel = data.getStringExtra(SelectContactActivity.SELECTED_NUM_ANALYTICS_KEY);
                Analytics.trackSelectedNumber(trackingLabel);

                // submitted here: onActivityResult runs after onStart, so onStart can't see it
                showProgressDialog(R.string.add_favorite_number_processing_dialog_text);
                presenter.addFavoriteNumber(planId, finalNumberWithCountryCode);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_plan_activity);
        ButterKnife.bind(this);
        if (getIntent().getExtras().containsKey("favoritePlanId")) {
            planId = getIntent().getExtras().getString("favoritePlanId");
        } else {
            throw new NullPointerException("FavoritePlanId can't be null");
        }
        // The presenter field is filled only through setPresenter, and onStart and the later
        // callbacks depend on it being set once this construction returns.
        new FavoritePlanPresenterImpl(this, AppComponent.getInstance());

        // Pull to refresh stays off; the layout serves only as a loading indicator, turned on in
        // onStart and off in showFavoritePlan or showLoadError.
        mRefreshLayout.setEnabled(false);

        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.tigo_blue));

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mFavoriteNumbersRecyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the list moves with its parent instead of scrolling on its
        // own.
        mFavoriteNumbersRecyclerView.setNestedScrollingEnabled(false);
        ArrayList<ListItem> numbersList = new ArrayList<>();
        // The adapter starts empty and gets its items in showPlan after the first load.
        numbersAdapter = new CardAdapter(numbersList);
        mFavoriteNumbersRecyclerView.setAdapter(numbersAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                mFavoriteNumbersRecyclerView.getContext(), layoutManager.getOrientation());
        mFavoriteNumbersRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onStart() {
        super.onStart();

        Analytics.trackScreen("FavoritePlan");

        // Subscribing here and unsubscribing in onStop ties presenter callbacks to the visible
        // period, and each onStart reloads the plan, including a return from the contact picker.
        presenter.subscribe();
        // refresh the plan; a successful add reloads it through onAddFavoriteNumberSuccess
        mRefreshLayout.setRefreshing(true);
        presenter.loadFavoritePlan(planId);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unsubscribe();
    }

    @Override
    public void setPresenter(FavoritePlanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFavoritePlan(FavoritePlan plan) {
        // Both indicators are cleared because this callback follows the first load and also the
        // reloads after an add or remove, which show a progress dialog.
        mRefreshLayout.setRefreshing(false);
        dismissLoadingDialog();
        mFavoritePlanName.setText(plan.getName());
        mFavoritePlanDetails.setText(plan.getDetails());
        showPlan(plan);
    }

    @Override
    public void showPlanPrices(FavoritePlan plan) {
        // An empty price hides its title together with its value, and the renewal period is
        // handled the same way below.
        if (StringUtils.isEmpty(plan.getPrice())) {
            mPriceTitle.setVisibility(View.GONE);
            mPriceText.setVisibility(View.GONE);
        } else {
            mPriceText.setText(plan.getPrice());
        }
        if (StringUtils.isEmpty(plan.getRenewalPeriod())) {
            mRenewalPeriodTitle.setVisibility(View.GONE);
            mRenewalPeriodText.setVisibility(View.GONE);
        } else {
            mRenewalPeriodText.setText(plan.getRenewalPeriod());
            mRenewalPeriodTitle.setVisibility(View.VISIBLE);
            mRenewalPeriodText.setVisibility(View.VISIBLE);
        }
    }

    private void showPlan(FavoritePlan plan) {

        // The slot list is rebuilt from scratch on each call, so filled and free slots always
        // match the latest plan.
        mActiveNumbersText.setText(plan.getActiveNumbersText());

        ArrayList<ListItem> numbersList = new ArrayList<>();
        for (FavoriteNumber number : plan.getFavoriteNumbers()) {
            numbersList.add(new FavoriteNumberLvi(number, this::showRemoveNumberDialog));
        }

        if (!plan.getFavoriteNumbers().isEmpty()) {
            Analytics.trackFavoriteNumbersShown();
        }

        // fill the remaining slots with free entries
        if (plan.getMaxFavoriteNumbers() > numbersList.size()) {
            // With a maximum of 5 and 2 favorites, 3 free entries are appended after the filled
            // ones.
            addAvailableNumbers(plan.getMaxFavoriteNumbers() - plan.getFavoriteNumbers().size(), numbersList,
                    plan.getAvailableNumbers());
        }

        numbersAdapter.setItems(numbersList);

        // Status checks for active numbers run only when the device is online, after the adapter
        // already holds the new items.
        if (NetworkUtils.isConnected(this)) {
            activateActiveNumbers();
        }
    }

    /**
     * Each free slot gets a fresh FavoriteNumber marked AVAILABLE, and a tap opens the contact
     * picker with the plan's available numbers under request code 1.
     */
    private void addAvailableNumbers(int numOfAvailableNumbers, ArrayList<ListItem> numbersList, ArrayList<String> availableNumbers) {
        for (int i = 0; i < numOfAvailableNumbers; i++) {
            FavoriteNumber number = new FavoriteNumber();
            number.setStatus(FavoriteNumber.NumberStatus.AVAILABLE);
            number.setName(getString(R.string.favorite_number_available));
            numbersList.add(new FavoriteNumberLvi(number, v -> {
                Analytics.trackAddFavoriteNumberClicked();
                startActivityForResult(SelectContactActivity.newIntent(this, availableNumbers), 1);

            }));
        }
    }

    /**
     * The removal runs only from the dialog's confirm callback, and cancelling leaves the number
     * untouched.
     */
    private void showRemoveNumberDialog(FavoriteNumber number) {
        ConfirmationDialog confirmationDialog = ConfirmationDialog
                .create(number.getPhoneNumber(), number.getName(), number.getDescription(), false);
        DialogUtils.showConfirmationDialog(this, null, getString(R.string.remove_favorite_number_confirm_text),
                getString(R.string.remove_favorite_number_confirm_button),
                ContextCompat.getColor(this, R.color.red), getString(R.string.cancel),
                true, confirmationDialog, () -> confirmRemoveNumber(number));
    }

    private void confirmRemoveNumber(FavoriteNumber number) {
        // The progress dialog stays up until a success reload reaches showFavoritePlan or an error
        // callback dismisses it.
        showProgressDialog(R.string.remove_favorite_number_processing_dialog_text);
        presenter.removeFavoriteNumber(number);
    }

    @Override
    public void removeFavoriteNumber(FavoriteNumberLvi numberLvi) {
        // Removes one row from the adapter without a reload, for when the presenter reports a
        // single item gone.
        numbersAdapter.removeItem(numberLvi);
    }

    @Override
    public void onRemoveFavoriteNumberSuccess() {
        Analytics.trackRemoveFavoriteNumberSuccess();
        // The plan is reloaded instead of editing the list, so slot counts and the active numbers
        // text come from the server.
        presenter.loadFavoritePlan(planId);
    }

    // keeps the last three added numbers, oldest first
    private void saveRecentNumber(String number) {
        SessionManager sessionManager = SessionManager.getInstance();
        List<String> recentNumbers = sessionManager.getRecentNumbers();
        // A number already stored is kept where it is, and the list is not written back.
        if (recentNumbers.contains(number)) {
            return;
        }
        // With [a, b, c] stored, adding d drops a and saves [b, c, d].
        if (recentNumbers.size() >= 3) {
            recentNumbers.remove(0);
        }
        recentNumbers.add(number);
        sessionManager.setRecentNumbers(recentNumbers);
    }

    @Override
    public void onAddFavoriteNumberSuccess(String number) {
        Analytics.trackAddFavoriteNumberSuccess();

        // The number is recorded before the reload, so it is kept even if the reload fails.
        saveRecentNumber(number);

        presenter.loadFavoritePlan(planId);
    }

    @Override
    public void onAddFavoriteNumberError(String errorMessage) {
        Analytics.trackAddFavoriteNumberError();
        dismissLoadingDialog();
        // An empty server message falls back to the local add error text.
        DialogUtils.showAlert(this, StringUtils.isEmpty(errorMessage) ?
                getString(R.string.add_favorite_number_error) : errorMessage,
                getString(R.string.ok), null, true);
    }

    @Override
    public void onRemoveFavoriteNumberError(String errorMessage) {
        Analytics.trackRemoveFavoriteNumberError();
        dismissLoadingDialog();
        DialogUtils.showAlert(this, StringUtils.isEmpty(errorMessage) ?
                getString(R.string.remove_favorite_number_error) : errorMessage,
                getString(R.string.ok), null, true);
    }

    @Override
    public void showLoadError() {
        mRefreshLayout.setRefreshing(false);
        dismissLoadingDialog();
        // Confirming the alert closes the screen, since without a plan there is nothing to show.
        DialogUtils.showAlert(this, getString(R.string.error_please_try_again), getString(R.string.ok),
                this::finish, true);
    }

    private void showProgressDialog(int text) {
        loadingDialog = ProgressDialog.show(this, "", getString(text));
    }

    private void dismissLoadingDialog() {
        // Also covers the case where no progress dialog was ever shown, such as a first load
        // failing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void activateActiveNumbers() {
        // The unchecked cast relies on showPlan filling the adapter only with FavoriteNumberLvi
        // items, and only ACTIVE numbers are sent to the presenter for checking.
        for (FavoriteNumberLvi numberLvi : (List<FavoriteNumberLvi>) (List) numbersAdapter.getItems()) {
            if (numberLvi.getFavoriteNumber().getStatus() == FavoriteNumber.NumberStatus.ACTIVE) {
                presenter.checkActiveNumber(numberLvi);
            }
        }
    }
}
