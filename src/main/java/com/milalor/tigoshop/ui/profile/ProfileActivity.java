/*
 * Profile screen that shows a vertical list of cards: user info, saved payment cards, a save-card
 * promo, subscriptions and favorite plans. All of these except user info are gated by feature
 * flags. onCreate builds a ProfilePresenterImpl, which hands itself back through setPresenter. The
 * views and placeholder cards are then created. Every onStart, and every swipe refresh, calls
 * loadAllData, which cancels outstanding requests and asks the presenter for each enabled section.
 * The presenter answers through the ProfileView callbacks, which store the new model or state on
 * the matching card and ask the adapter to update that item. Deleting a card or logging out first
 * goes through a confirmation dialog.
 */
package com.milalor.tigoshop.ui.profile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigo.payment.ui.cardmanagement.model.CardItem;
import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.base.adapter.CardAdapter;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.favorites.FavoritePlanActivity;
import com.milalor.tigoshop.ui.lvi.profile.cardmanagement.CardManagementLvi;
import com.milalor.tigoshop.ui.lvi.profile.cardmanagement.CardManagementModel;
import com.milalor.tigoshop.ui.lvi.profile.cardmanagement.SaveCreditCardPromoLvi;
import com.milalor.tigoshop.ui.lvi.profile.cardmanagement.SaveCreditCardPromoModel;
import com.milalor.tigoshop.ui.lvi.profile.favorite.FavoriteCard;
import com.milalor.tigoshop.ui.lvi.profile.favorite.ProfileFavoriteCardLvi;
import com.milalor.tigoshop.ui.lvi.profile.favorite.ProfileFavoriteCardState;
import com.milalor.tigoshop.ui.lvi.profile.subscription.ProfileSubscriptionCardLvi;
import com.milalor.tigoshop.ui.lvi.profile.subscription.ProfileSubscriptionState;
import com.milalor.tigoshop.ui.lvi.profile.userinfo.UserInfoCardLvi;
import com.milalor.tigoshop.ui.lvi.profile.userinfo.UserInfoModel;
import com.milalor.tigoshop.ui.payment.addcard.AddCardActivity;
import com.milalor.tigoshop.ui.splash.SplashActivity;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.DialogUtils;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.SessionManager;
import com.milalor.tigoshop.util.StringUtils;
import com.milalor.tigoshop.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;

import shared.core.common.ui.util.CardFormatter;

public class ProfileActivity extends BaseActivity implements ProfileView {

    @BindView(R.id.profile_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.error_notification_layout)
    RelativeLayout errorNotificationLayout;
    @BindView(R.id.error_notification_text)
    TextView errorNotificationText;

    private ProfilePresenter presenter;
    /**
     * Backing list handed to CardAdapter; items are added and removed through the adapter, not
     * directly.
     */
    private ArrayList<ListItem> items = new ArrayList<>();
    /**
     * The subscription, favorite and card-management cards stay null when their feature flag is
     * off, and the callbacks that use them assume they exist.
     */
    private ProfileSubscriptionCardLvi subscriptionCard;
    private ProfileFavoriteCardLvi favoriteCard;
    private CardManagementLvi cardManagement;
    private SaveCreditCardPromoLvi saveCardPromo;
    private UserInfoCardLvi userInfoCard;
    private CardAdapter adapter;
    /**
     * Only set by showProgress; dismissProgress checks it for null and whether it is showing, so
     * calling it without an open dialog does nothing.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proflie_activity);
        ButterKnife.bind(this);
        // the presenter hands itself to this view through setPresenter
        new ProfilePresenterImpl(this, AppComponent.getInstance());

        // initViews needs the presenter to be set already, because it runs setupCards, whose
        // callbacks call presenter methods.
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
        loadAllData();
        Analytics.trackScreen("Profile");
    }

    private void loadUserData() {
        // With an existing session, it is checked on a background task. Without one, user info is
        // fetched with the access token.
        if (SessionManager.getSession() != null) {
            refreshSession();
        } else {
            fetchUserData();
        }
    }

    private void setupCards() {
        // The user-info card is always the first item and starts with an empty model until
        // onUserInfoLoaded fills it.
        userInfoCard = new UserInfoCardLvi(new UserInfoModel());
        adapter.addItem(userInfoCard);
        if (FeatureFlags.isCardManagementEnabled()) {
            if (!AuthManager.hasCards()) {

                // The promo is added before the card-management card, so it appears above it in
                // the list.
                if (AuthManager.shouldShowSaveCardPromo()) {
                    showSaveCardPromo(true, AuthManager.getSavedCardToken(), null);
                }

                // Without saved cards, tapping the card opens email login and no delete handler is
                // given.
                cardManagement = new CardManagementLvi(
                    new CardManagementModel(3),
                        view -> openEmailLogin(),
                        null);
            } else {
                // With saved cards, tapping starts AddCardActivity for result with request code
                // 100, which onActivityResult handles, and delete goes through confirmDeleteCard.
                cardManagement = new CardManagementLvi(
                    new CardManagementModel(0),
                        view -> startActivityForResult(AddCardActivity.createIntent(
                                getApplicationContext(), null, 1), 100),
                        this::confirmDeleteCard);
            }

            adapter.addItem(cardManagement);
        }

        if (FeatureFlags.isSubscriptionEnabled()) {
            // The subscription and favorite cards start in LOADING until onSubscriptionLoaded or
            // onFavoritesLoaded replace their state.
            subscriptionCard = new ProfileSubscriptionCardLvi(
                new ProfileSubscriptionState(ProfileSubscriptionState.Status.LOADING));
            adapter.addItem(subscriptionCard);
        }

        if (FeatureFlags.isFavoritesEnabled()) {
            favoriteCard = new ProfileFavoriteCardLvi(
                new ProfileFavoriteCardState(ProfileFavoriteCardState.LoadState.LOADING));
            adapter.addItem(favoriteCard);
        }
    }

    private void fetchUserData() {
        presenter.getUserInfo(AuthManager.getAccessToken());
    }

    private void loadAllData() {
        // Outstanding requests are cancelled before new ones are issued, so a refresh does not
        // stack calls on top of a load already in progress.
        presenter.cancelRequests();

        // The session check is only used when card management is on and the user has cards. In
        // every other case user info is fetched directly.
        if (FeatureFlags.isCardManagementEnabled() && AuthManager.hasCards()) {
            loadUserData();
        } else {
            fetchUserData();
        }

        if (FeatureFlags.isSubscriptionEnabled()) {
            presenter.getSubscriptions();
        }

        if (FeatureFlags.isFavoritesEnabled()) {
            presenter.getFavoritePlans();
        }
    }

    protected void refreshSession() {
        // The task receives this activity twice; its use of each reference happens outside this
        // class.
        TaskRunner.getInstance().execute(new SessionCheckTask(this, this));
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.profile_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before setupCards runs, which is why initViews calls
        // setupRecyclerView first.
        adapter = new CardAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        setupToolbar();
        setupSwipeRefresh();
        setupRecyclerView();
        setupCards();
    }

    private void onRefresh() {
        // presenter.refresh runs before loadAllData, which then cancels requests and reloads every
        // enabled section.
        presenter.refresh();
        loadAllData();
    }

    private void setupSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.tigo_blue));
        mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    /**
     * Toolbar setup method
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_container);
        TextView toolbarTitle = toolbar.findViewById(R.id.tbar_title);
        toolbarTitle.setText(getString(R.string.profile_text));
    }

    void openEmailLogin() {
        // prepareForNavigation runs before the deep link opens; the email login URL is built for
        // the EMAIL_LOGIN link type.
        prepareForNavigation();
        openDeepLink(Uri.parse(AuthManager.getEmailLoginUrl(AppLinkType.EMAIL_LOGIN)));
        Analytics.trackScreen("profile screen", true);
    }

    void confirmDeleteCard(CardItem card) {
        // The confirm button shows the upper-cased delete label in red. Only confirming calls
        // deleteCard with the card's id.
        DialogUtils.showConfirmationDialog(this, null,
            getString(R.string.delete_card_confirm_text, card.getName()),
            getString(R.string.delete).toUpperCase(),
            ContextCompat.getColor(this, R.color.red),
            getString(R.string.cancel),
            true, null, () -> deleteCard(card.getId()));
    }

    void removeSaveCardPromo() {
        if (saveCardPromo != null) {
            // The promo is removed from the adapter and the field is cleared, so a later
            // showSaveCardPromo starts from nothing.
            adapter.removeItem(saveCardPromo);
            saveCardPromo = null;
        }
    }

    /**
     * Shows a blocking progress dialog
     */
    protected void showProgress() {
        progressDialog = ProgressDialog.show(this, "", "");
    }

    /**
     * Tries to delete a Card
     *
     * @param cardId ID of the card to be deleted
     */
    void deleteCard(String cardId) {
        // The progress dialog opened here is closed in onCardDeleted or onUserInfoError.
        showProgress();
        presenter.deleteCard(cardId);
    }

    /**
     * Asks the presenter to update the user data for the current session
     *
     * @param cardId ID of the card to be updated
     */
    protected void updateUserInfo(final String cardId) {
        presenter.updateUserInfo(SessionManager.getSession(), cardId);
    }

    /**
     * Shows confirm alert dialog to confirm logout
     */
    @OnClick(R.id.profile_logout_text)
    public void logout() {
        DialogUtils.showConfirmationDialog(this, getString(R.string.logout_confirmation_title),
                getString(R.string.logout_confirmation_text), getString(R.string.confirm),
                ContextCompat.getColor(this, R.color.red), getString(R.string.cancel), true, null,
            () -> {
                // Logout is delegated to SplashActivity with the LOGOUT action, and this screen
                // finishes so it is not left on the back stack.
                startActivity(SplashActivity.createIntent(ProfileActivity.this, SplashActivity.AuthAction.LOGOUT));
                finish();
            });
    }

    @Override
    public void hideError() {
        errorNotificationLayout.setVisibility(RelativeLayout.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data for request 100 (adding a card) is handled. The new
        // card token comes from the "save_card_param_key" extra, the promo shows that card, and
        // user info is reloaded.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 100) {
                showSaveCardPromo(false, "", data.getStringExtra("save_card_param_key"));
                fetchUserData();
            }
        }
    }

    @OnClick(R.id.tbar_back_icon)
    public void toolbarBackButtonClickHandler() {
        onBackPressed();
    }

    private String formatCard(String cardNumber) {
        return CardFormatter.format(cardNumber);
    }

    @Override
    public void setPresenter(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(boolean isNetworkError) {

        // A network failure gets the network message and anything else gets the generic retry
        // message; the banner stays visible until hideError.
        String errorMessage = getString(isNetworkError ?
                R.string.network_error : R.string.error_please_try_again);
        errorNotificationText.setText(errorMessage);
        errorNotificationLayout.setVisibility(RelativeLayout.VISIBLE);
    }

    @Override
    public void onUserInfoError(boolean isNetworkError) {
        dismissProgress();
        showError(isNetworkError);
    }

    @Override
    public void stopRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onUserInfoLoaded(UserInfoModel model) {
        // The card keeps the new model, and updateItem redraws only that row. The swipe spinner is
        // stopped because user info is part of every load.
        userInfoCard.setModel(model);
        adapter.updateItem(userInfoCard);
        stopRefreshing();
    }

    @Override
    public void onTransactionSuccess(CreditCard creditCard) {
        // The session is cleared before fetchUserData, so the next loadUserData fetches with the
        // access token instead of checking the old session.
        SessionManager.clearSession();
        showSaveCardPromo(false, null, creditCard.getToken());
        presenter.refresh();
        fetchUserData();

        Analytics.trackEvent("successful transaction");
        Analytics.trackTransaction(creditCard.getId(), creditCard.getAmountValue());
    }

    @Override
    public void onCardDeleted(String cardId) {
        dismissProgress();
        // The adapter is only updated when removeCard reports the id was found, but the card count
        // is reported to analytics either way.
        if (cardManagement.getItem().removeCard(cardId)) {
            adapter.updateItem(cardManagement);
        }
        Analytics.trackCardCount(cardManagement.getItem().getCards().size());
    }

    @Override
    public void onSessionExpired(String message) {
        // Clearing the session and refetching with the access token replaces the expired session's
        // data.
        SessionManager.clearSession();
        fetchUserData();
        Analytics.trackError(message);
        Analytics.trackSessionError(message);
    }

    @Override
    public void onSubscriptionLoaded(ProfileSubscriptionState subscriptionState) {
        subscriptionCard.setState(subscriptionState);
        adapter.updateItem(subscriptionCard);
    }

    @Override
    public void onFavoritesLoaded(ProfileFavoriteCardState favorites) {
        favoriteCard.setState(favorites);
        adapter.updateItem(favoriteCard);
        // After favorites load, a pending FAVORITES app link can be resolved against them.
        handleAppLink(favorites.getFavorites());
    }

    @Override
    public void onCardManagementLoaded(CardManagementModel cardManagementState) {
        cardManagement.setItem(cardManagementState);
        adapter.updateItem(cardManagement);
    }

    private void handleAppLink(List<FavoriteCard> favorites) {
        // The app link is read from this activity's launch intent.
        final AppLink appLink = getIntent().getParcelableExtra("APP_LINK_KEY");
        if (appLink != null) {
            if (appLink.getType() == AppLinkType.FAVORITES && !StringUtils.isEmpty(appLink.getValue())) {
                // The extra is removed before the loop, so the link is handled once even if
                // favorites load again. With link value "42" and favorites "7" and "42", only the
                // matching favorite opens FavoritePlanActivity.
                getIntent().removeExtra("APP_LINK_KEY");
                for (final FavoriteCard item : favorites) {
                    if (!StringUtils.isEmpty(item.getId()) && item.getId().equals(appLink.getValue())) {
                        startActivity(FavoritePlanActivity.newIntent(this, appLink.getValue()));
                    }
                }
            }
        }
    }

    private void showSaveCardPromo(boolean isLoggedOut, String email, String cardToken) {
        // Any existing promo is removed first, so at most one promo item is ever in the list.
        removeSaveCardPromo();
        if (isLoggedOut) {
            // The logged-out promo is built from the email and links to email login; the other
            // promo shows the formatted card token and ignores the email argument.
            saveCardPromo = new SaveCreditCardPromoLvi(SaveCreditCardPromoModel.create(email,
                view -> openEmailLogin()), this::removeSaveCardPromo);
        } else {
            saveCardPromo = new SaveCreditCardPromoLvi(SaveCreditCardPromoModel.create(formatCard(cardToken)),
                this::removeSaveCardPromo);
        }
        adapter.addItem(saveCardPromo);
    }
}
