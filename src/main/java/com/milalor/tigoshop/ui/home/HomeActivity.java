/*
 * Home screen that shows the user's balances as cards in a RecyclerView backed by CardAdapter,
 * driven by a HomePresenter through the HomeView callbacks. On a logged-in create it builds the
 * presenter, toolbar, swipe refresh, adapter and tutorial overlay. It then adds each balance card
 * in a LOADING state and registers for push notifications. The presenter later pushes results into
 * the update and show methods; each one changes the card's state and asks the adapter to redraw
 * that item. Start, stop and resume are forwarded to the presenter, and a user who is not logged
 * in is sent to the splash screen instead.
 */
package com.milalor.tigoshop.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.base.adapter.CardAdapter;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.help.HelpActivity;
import com.milalor.tigoshop.ui.internetDetails.InternetDetailsActivity;
import com.milalor.tigoshop.ui.lvi.balances.BalanceCard;
import com.milalor.tigoshop.ui.lvi.balances.BalanceCardLvi;
import com.milalor.tigoshop.ui.lvi.balances.coreBalanceInternet.CoreBalanceInternetCardLvi;
import com.milalor.tigoshop.ui.lvi.balances.coreBalanceInternet.CoreBalanceInternetData;
import com.milalor.tigoshop.ui.lvi.balances.internetBalance.InternetBalanceCardLvi;
import com.milalor.tigoshop.ui.lvi.balances.internetBalance.InternetBalanceData;
import com.milalor.tigoshop.ui.lvi.balances.lendscore.LendScoreCardLvi;
import com.milalor.tigoshop.ui.lvi.balances.lendscore.LendScoreData;
import com.milalor.tigoshop.ui.lvi.balances.mainBalanceHeader.MainBalanceHeaderLvi;
import com.milalor.tigoshop.ui.lvi.homeBanner.BannerItem;
import com.milalor.tigoshop.ui.lvi.homeBanner.HomeBannerCardLvi;
import com.milalor.tigoshop.ui.profile.ProfileActivity;
import com.milalor.tigoshop.ui.splash.SplashActivity;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.util.AppLifecycle;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.PhoneFormatter;
import com.milalor.tigoshop.util.SessionManager;
import com.pushwoosh.Pushwoosh;

import java.util.ArrayList;

import timber.log.Timber;

public class HomeActivity extends BaseActivity implements HomeView {
    private CardAdapter adapter;
    private HomeBannerCardLvi bannerCard;
    private CoreBalanceInternetCardLvi coreBalanceCard;
    /**
     * Handed to CardAdapter in setupRecycler; cards are added through adapter.addItem, not
     * directly to this list.
     */
    private ArrayList<ListItem> cards = new ArrayList<>();
    private InternetBalanceCardLvi internetBalanceCard;
    private LendScoreCardLvi lendScoreCard;
    private MainBalanceHeaderLvi mainBalanceCard;
    /**
     * Stays null until the first extra balance that arrives with SUCCESS status.
     */
    private BalanceCardLvi extraBalanceCard;
    @BindView(R.id.tbar_app_logo)
    ImageView appIcon;
    @BindView(R.id.error_notification_layout)
    RelativeLayout errorNotificationLayout;
    @BindView(R.id.error_notification_text)
    TextView errorNotificationText;
    @BindView(R.id.home_store_floating_button)
    LinearLayout floatingActionButton;
    /**
     * Created only on the logged-in path; its pending messages are cleared in onPause and
     * onDestroy.
     */
    private Handler handler;
    @BindView(R.id.home_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.home_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private BalanceCardLvi smsBalanceCard;
    @BindView(R.id.tutorial_view_layout)
    RelativeLayout tutorialLayout;
    private BalanceCardLvi voiceBalanceCard;
    /**
     * Assigned only through setPresenter, so it must be set before onStart and onResume use it.
     */
    private HomePresenter presenter;

    @OnClick(R.id.tbar_help_icon)
    public void startHelp() {
        Analytics.trackHelpClicked();
        startActivity(new Intent(this, HelpActivity.class));
    }

    /**
     * Three toolbar views share one handler, so a tap on the profile area, the number or the icon
     * opens the same screen.
     */
    @OnClick({R.id.tbar_profile_layout, R.id.tbar_msisdn, R.id.tbar_profile_icon})
    public void startProfile() {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    @OnClick(R.id.home_store_floating_button)
    public void startStoreActivity() {
        Analytics.trackStoreClicked();
        startActivity(new Intent(this, StoreActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        ButterKnife.bind(this);
        // On the not-logged-in branch none of the setup below runs; presenter, adapter and handler
        // are left null.
        if (AuthManager.isLoggedIn()) {
            // The new presenter is not stored here; the field is filled only when setPresenter is
            // called.
            new HomePresenterImpl(this, AppComponent.getInstance());
            setupToolbar();
            setupSwipeRefresh();
            // The adapter must exist before createBalanceCards, which adds every card through it.
            setupRecycler();
            setupTutorial();
            this.handler = new Handler();
            createBalanceCards();
            // The callback reads this.presenter when registration finishes, not when it is
            // requested.
            Pushwoosh.getInstance().registerForPushNotifications(result -> this.presenter.onPushRegistered());
            // App links are handled only on a fresh create, so recreating the activity from saved
            // state does not open the linked screen again.
            if (savedInstanceState == null) {
                handleAppLink();
            }
            onSetupFinished();
            // Returns before the splash redirect, which is meant only for users who are not logged
            // in.
            return;
        }
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because the handler is never created when the user is not
        // logged in.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.presenter.resume();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLifecycle.onHomeStart();
        this.presenter.start();
        refreshSession();
        Analytics.trackScreen("Balances");
        AppLifecycle.updateUserProperties();
        AppLifecycle.updateSessionProperties();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.presenter.stop();
    }

    @Override
    public void setPresenter(HomePresenter homePresenter) {
        this.presenter = homePresenter;
    }

    /**
     * Each update method changes the stored card object and then calls updateItem with it, so the
     * adapter redraws that one row without rebuilding the list.
     */
    @Override
    public void updateMainBalance(long balance) {
        this.mainBalanceCard.setBalance(balance);
        this.adapter.updateItem(this.mainBalanceCard);
    }

    @Override
    public void updateVoiceBalance(BalanceCard card) {
        this.voiceBalanceCard.setState(card);
        this.adapter.updateItem(this.voiceBalanceCard);
    }

    @Override
    public void updateSmsBalance(BalanceCard card) {
        this.smsBalanceCard.setState(card);
        this.adapter.updateItem(this.smsBalanceCard);
    }

    @Override
    public void updateCoreBalance(CoreBalanceInternetData data) {
        this.coreBalanceCard.setData(data);
        this.adapter.updateItem(this.coreBalanceCard);
        // Only a successful core balance is recorded in AppLifecycle; loading and other states are
        // only shown.
        if (data.getStatus() == BalanceCard.BalanceStatus.SUCCESS) {
            AppLifecycle.recordCoreBalance(data);
        }
    }

    @Override
    public void updateInternetBalance(InternetBalanceData data) {
        this.internetBalanceCard.setData(data);
        this.adapter.updateItem(this.internetBalanceCard);

    }

    @Override
    public void updateLendScore(LendScoreData data) {
        this.lendScoreCard.setData(data);
        this.adapter.updateItem(this.lendScoreCard);
        if (data.getStatus() == BalanceCard.BalanceStatus.SUCCESS) {
            AppLifecycle.recordLendScore(data);
        }
    }

    @Override
    public void showExtraBalance(BalanceCard card) {
        // The card is created lazily. Any non-success state before the first success is ignored,
        // but once the card exists every later state is shown. For example, LOADING is dropped,
        // then SUCCESS adds the card, and a later LOADING updates it in place.
        if (this.extraBalanceCard == null) {
            // The extra balance card is only added once it has loaded successfully
            if (card.getStatus() == BalanceCard.BalanceStatus.SUCCESS) {
                this.extraBalanceCard = new BalanceCardLvi(card, 104, null);
                this.adapter.addItem(this.extraBalanceCard);
            }
            return;
        }
        this.extraBalanceCard.setState(card);
        this.adapter.updateItem(this.extraBalanceCard);
    }

    @Override
    public void refreshData(Analytics.Type type) {
        // The spinner stays on until the presenter calls stopRefreshing. Pull-to-refresh reaches
        // this method with Type.PULL.
        this.mSwipeRefreshLayout.setRefreshing(true);
        Analytics.trackRefresh(type);
        this.presenter.refreshBalances();
    }

    @Override
    public void stopRefreshing() {
        this.mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showHomeBanner(BannerItem model) {
        // The first banner is added to the list and the list scrolls back to position 0. Later
        // banners build a new card object and pass it to updateItem.
        if (this.bannerCard == null) {
            this.bannerCard = new HomeBannerCardLvi(model);
            this.adapter.addItem(this.bannerCard);
            this.mRecyclerView.scrollToPosition(0);
            return;
        }
        this.bannerCard = new HomeBannerCardLvi(model);
        this.adapter.updateItem(this.bannerCard);
    }

    @Override
    public void showErrorNotification(boolean internetException) {
        // Defaults to the generic retry message; an internet exception switches it to the network
        // error text.
        int errorMessageResource = R.string.error_please_try_again;
        if (internetException) {
            errorMessageResource = R.string.network_error;
        }
        this.errorNotificationText.setText(getString(errorMessageResource));
        this.errorNotificationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorNotification() {
        this.errorNotificationLayout.setVisibility(View.GONE);
    }

    /**
     * Cards are added in this order: header, core balance, lend score, internet, voice, SMS. The
     * extra balance card and the banner are added later through addItem.
     */
    private void createBalanceCards() {
        this.mainBalanceCard = new MainBalanceHeaderLvi(this);
        this.adapter.addItem(this.mainBalanceCard);
        this.coreBalanceCard = new CoreBalanceInternetCardLvi(new CoreBalanceInternetData(BalanceCard.BalanceStatus.LOADING));
        this.adapter.addItem(this.coreBalanceCard);
        this.lendScoreCard = new LendScoreCardLvi(new LendScoreData(BalanceCard.BalanceStatus.LOADING));
        this.adapter.addItem(this.lendScoreCard);
        // The internet card takes two callbacks: the lambda, which opens the internet details, and
        // a BalanceClickListener for the DATA link type.
        this.internetBalanceCard = new InternetBalanceCardLvi(new InternetBalanceData(BalanceCard.BalanceStatus.LOADING),
                () -> showInternetDetails(), new BalanceClickListener(this, AppLinkType.DATA));
        this.adapter.addItem(this.internetBalanceCard);
        this.voiceBalanceCard = new BalanceCardLvi(new BalanceCard(BalanceCard.BalanceType.VOICE, BalanceCard.BalanceStatus.LOADING), 107, new VoiceClickListener(this, AppLinkType.VOICE));
        this.adapter.addItem(this.voiceBalanceCard);
        this.smsBalanceCard = new BalanceCardLvi(new BalanceCard(BalanceCard.BalanceType.SMS, BalanceCard.BalanceStatus.LOADING), 108, new SmsClickListener(this, AppLinkType.VOICE));
        this.adapter.addItem(this.smsBalanceCard);
    }

    private void hideTutorial() {
        this.tutorialLayout.setVisibility(View.GONE);
        this.floatingActionButton.setClickable(true);
    }

    // Opens the internet details natively or as a web page, depending on which is enabled
    private void showInternetDetails() {
        // The native flag is checked first, so when both flags are on the native screen opens.
        // When neither is on, only a warning is logged.
        if (FeatureFlags.isInternetDetailsNativeEnabled()) {
            startInternetDetailsActivity();
        } else if (FeatureFlags.isInternetDetailsWebEnabled()) {
            // Runs refreshSession before the details URL from the feature flags is opened.
            refreshSession();
            openUrl(Uri.parse(FeatureFlags.getInternetDetailsUrl()));
        } else {
            Timber.w("Internet Details not supported");
        }
    }

    private void setupToolbar() {
        setSupportActionBar(findViewById(R.id.home_toolbar));
        ((TextView) findViewById(R.id.tbar_msisdn)).setText(PhoneFormatter.format(AuthManager.getMsisdn()));
    }

    private void setupSwipeRefresh() {
        this.mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.tigo_blue));
        this.mSwipeRefreshLayout.setOnRefreshListener(() -> refreshData(Analytics.Type.PULL));
    }

    private void handleAppLink() {
        AppLink appLink = getIntent().getParcelableExtra("APP_LINK_KEY");
        if (appLink != null) {

            Intent intent = null;
            // Removes the link from the launch intent, so a later read of the same intent finds no
            // link.
            getIntent().removeExtra("APP_LINK_KEY");
            AppLinkType type = appLink.getType();
            // An auth link is resolved to its redirect type; a null redirect leaves type null and
            // nothing opens. For example, TIGO_ID_AUTH with a PROFILE redirect opens
            // ProfileActivity.
            if (type == AppLinkType.TIGO_ID_AUTH) {
                type = appLink.getRedirectType();
            }
            if (type != null) {
                switch (type) {
                    case PROMO:
                    case APPS:
                    case DATA:
                    case VOICE:
                    case RECHARGE:
                    case TIGOMONEY_PURCHASE:
                    case DATA_PRODUCT_EMAIL_LOGIN:
                    case VOICE_PRODUCT_EMAIL_LOGIN:
                        // Only the store-bound types are tracked in analytics. Any type not listed
                        // in either group leaves intent null, so nothing starts.
                        intent = new Intent(this, StoreActivity.class);
                        Analytics.trackAppLink(appLink.getAnalyticsName(), appLink.getAnalyticsValue());
                        break;
                    case PROFILE:
                    case FAVORITES:
                    case EMAIL_LOGIN:
                        intent = new Intent(this, ProfileActivity.class);
                        break;
                }
                if (intent != null) {
                    // The original AppLink is forwarded, not the resolved type, so for an auth
                    // link the target screen receives the TIGO_ID_AUTH link itself.
                    intent.putExtra("APP_LINK_KEY", appLink);
                    startActivity(intent);
                }
            }
        }
    }

    protected void openStoreFromLink(AppLinkType type) {
        Intent intent = new Intent(this, StoreActivity.class);
        // Wraps the bare type in a new AppLink under the same extra key that handleAppLink uses.
        intent.putExtra("APP_LINK_KEY", new AppLink(type));
        startActivity(intent);
    }

    protected void startInternetDetailsActivity() {
        startActivity(new Intent(this, InternetDetailsActivity.class));
    }

    private void onSetupFinished() {
    }

    private void setupRecycler() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A vertical LinearLayoutManager shows the cards as a single scrolling column.
        this.mRecyclerView.setLayoutManager(mLayoutManager);
        this.adapter = new CardAdapter(this.cards);
        this.mRecyclerView.setAdapter(this.adapter);
    }

    private void setupTutorial() {
        SessionManager manager = SessionManager.getInstance();
        // The tutorial shows only once, because the flag is saved as soon as it is displayed, not
        // when it is dismissed.
        if (manager.isTutorialShown()) {
            this.tutorialLayout.setVisibility(View.GONE);
            return;
        }
        Analytics.trackTutorialShown();
        manager.setTutorialShown();
        this.tutorialLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.semi_transparent));
        this.tutorialLayout.setVisibility(View.VISIBLE);
        // The store button ignores taps while the overlay covers it; hideTutorial makes it
        // clickable again.
        this.floatingActionButton.setClickable(false);
        // The first touch on the overlay dismisses it. Returning false leaves the event
        // unconsumed, so the touch is still passed to the layout's own handling.
        this.tutorialLayout.setOnTouchListener((v, event) -> {
            Analytics.trackTutorialDismissed();
            hideTutorial();
            return false;
        });
    }
}
