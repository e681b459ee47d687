/*
 * Drives the home screen from the repository's answers. start sets the started flag and asks for
 * both the balances and the banners. Every callback skips the view once stop has cleared that
 * flag. A balances answer goes through showBalances into the per-card data objects handed to the
 * HomeView. Any failure, a JSON parse error included, goes to one error branch that puts every
 * card into its ERROR state. refreshBalances repeats only the balances request, and only the first
 * banner is ever shown.
 */
package com.milalor.tigoshop.ui.home;

import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.ui.lvi.balances.BalanceCard;
import com.milalor.tigoshop.ui.lvi.balances.BalanceCard.BalanceStatus;
import com.milalor.tigoshop.ui.lvi.balances.BalanceCard.BalanceType;
import com.milalor.tigoshop.ui.lvi.balances.BalanceItem;
import com.milalor.tigoshop.ui.lvi.balances.coreBalanceInternet.CoreBalanceInternetData;
import com.milalor.tigoshop.ui.lvi.balances.internetBalance.InternetBalanceData;
import com.milalor.tigoshop.ui.lvi.balances.lendscore.LendScoreData;
import com.milalor.tigoshop.ui.lvi.homeBanner.BannerItem;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

import static com.milalor.tigoshop.ui.lvi.balances.mainBalanceHeader.MainBalanceHeaderLvi.formatAmount;

/**
 * Loads the account's balances and the home banner from the repository into the home cards.
 * Answers that arrive after stop are dropped.
 */
public class HomePresenterImpl implements HomePresenter {

    /**
     * Error text shown on the voice, SMS and extra cards when the balances can't be loaded.
     */
    private static final String ERROR_TEXT = "No pudimos cargar tu saldo";

    private final HomeView view;
    private final Repository repository;
    /**
     * Set by start and cleared by stop; every repository callback reads it, so answers that arrive
     * after stop don't touch the view.
     */
    private boolean started;

    /**
     * Takes the repository from the component and registers itself with the view, so the view can
     * call start, stop and refreshBalances.
     */
    public HomePresenterImpl(HomeView view, AppComponent component) {
        this.view = view;
        this.repository = component.getRepository();
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Set before the requests go out, so an answer that comes back at once is still shown.
        started = true;
        loadBalances();
        repository.getHomeBanners(new TaskRunner.Callback<JSONArray>() {
            @Override
            public void onSuccess(JSONArray banners) {
                // Only the first banner of the array is shown; an empty array shows none.
                if (started && banners.length() > 0) {
                    view.showHomeBanner(new BannerItem(banners.optJSONObject(0)));
                }
            }

            @Override
            public void onError(Exception error) {
                Timber.w(error, "home banners");
            }
        });
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public void refreshBalances() {
        loadBalances();
    }

    @Override
    public void onPushRegistered() {
        Timber.d("push registered");
    }

    private void loadBalances() {
        repository.getBalances(new TaskRunner.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject account) {
                if (!started) {
                    return;
                }
                view.stopRefreshing();
                try {
                    // Parsing and view updates are interleaved, so if a later key such as voice is
                    // missing, the cards already set keep their values until the error branch
                    // below overwrites them with ERROR cards.
                    showBalances(account);
                    // Reached only when every required key parsed, so the error notice stays up
                    // after a partial failure.
                    view.hideErrorNotification();
                } catch (JSONException e) {
                    // This is the callback's own onError, so a malformed answer is shown the same
                    // way as a failed request.
                    onError(e);
                }
            }

            @Override
            public void onError(Exception error) {
                if (!started) {
                    return;
                }
                view.stopRefreshing();
                // Passes true when the failure was an IOException and false for anything else,
                // such as a JSONException from parsing.
                view.showErrorNotification(error instanceof IOException);
                view.updateCoreBalance(new CoreBalanceInternetData(BalanceStatus.ERROR));
                view.updateLendScore(new LendScoreData(BalanceStatus.ERROR));
                view.updateInternetBalance(new InternetBalanceData(BalanceStatus.ERROR));
                view.updateVoiceBalance(new BalanceCard(BalanceType.VOICE, BalanceStatus.ERROR, "Minutos", null, ERROR_TEXT));
                view.updateSmsBalance(new BalanceCard(BalanceType.SMS, BalanceStatus.ERROR, "SMS", null, ERROR_TEXT));
                // Unlike the success path, the extra card is always shown on failure.
                view.showExtraBalance(new BalanceCard(BalanceType.EXTRA, BalanceStatus.ERROR, "Saldo extra", null, ERROR_TEXT));
            }
        });
    }

    private void showBalances(JSONObject account) throws JSONException {
        // balance, internet and internet.mb are all read before the first view call, so if one of
        // them is missing the exception leaves the view untouched.
        long balance = account.getLong("balance");
        JSONObject internet = account.getJSONObject("internet");
        String data = formatData(internet.getLong("mb"));
        view.updateMainBalance(balance);
        // The same balance feeds the header as a raw number and the core card as formatted text.
        view.updateCoreBalance(new CoreBalanceInternetData(BalanceStatus.SUCCESS, formatAmount(balance), data));
        view.updateLendScore(new LendScoreData(BalanceStatus.SUCCESS, formatAmount(account.getLong("lendLimit"))));
        // optString gives "" when the internet object has no expiry.
        view.updateInternetBalance(new InternetBalanceData(BalanceStatus.SUCCESS, data, internet.optString("expiry")));
        view.updateVoiceBalance(card(BalanceType.VOICE, account.getJSONObject("voice")));
        view.updateSmsBalance(card(BalanceType.SMS, account.getJSONObject("sms")));
        // The extra card is shown only when the account carries an extra object; otherwise it is
        // left as it was.
        if (account.has("extra")) {
            view.showExtraBalance(card(BalanceType.EXTRA, account.getJSONObject("extra")));
        }
    }

    /** 1536 MB → "1,5 GB"; under a GB in MB. */
    static String formatData(long mb) {
        // 2560 MB gives 2560 / 1024.0 = 2.5, printed with one decimal in the es-PY locale as "2,5
        // GB"; 1023 stays "1023 MB" and 1024 gives "1,0 GB".
        return mb < 1024 ? mb + " MB" : String.format(new Locale("es", "PY"), "%.1f GB", mb / 1024.0);
    }

    private static BalanceCard card(BalanceType type, JSONObject json) throws JSONException {
        // items is required and throws if missing; each row's fields use optString, so a missing
        // one becomes "".
        JSONArray rows = json.getJSONArray("items");
        List<BalanceItem> items = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            items.add(new BalanceItem(row.optString("title"), row.optString("subtitle"), row.optString("label"),
                    row.optString("subLabel"), BalanceItem.TextStyle.NORMAL, false));
        }
        // Rows always get NORMAL style and stay clickable, and a loaded card carries no error
        // message.
        return new BalanceCard(type, BalanceStatus.SUCCESS, json.optString("header"), items, null);
    }
}
