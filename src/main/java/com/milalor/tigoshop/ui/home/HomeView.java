/*
 * Contract the home presenter drives: one update method per card, one for the promo banner, and
 * calls to end the refreshing state and to show or hide the load-error notice.
 */
package com.milalor.tigoshop.ui.home;

import com.milalor.tigoshop.ui.lvi.balances.BalanceCard;
import com.milalor.tigoshop.ui.lvi.balances.coreBalanceInternet.CoreBalanceInternetData;
import com.milalor.tigoshop.ui.lvi.balances.internetBalance.InternetBalanceData;
import com.milalor.tigoshop.ui.lvi.balances.lendscore.LendScoreData;
import com.milalor.tigoshop.ui.lvi.homeBanner.BannerItem;
import com.milalor.tigoshop.util.Analytics;

/**
 * Home screen: the user's balance cards and the promo banner.
 */
public interface HomeView {

    /**
     * Called by HomePresenterImpl's constructor with the presenter itself.
     */
    void setPresenter(HomePresenter presenter);

    void updateMainBalance(long balance);

    void updateVoiceBalance(BalanceCard card);

    void updateSmsBalance(BalanceCard card);

    void updateCoreBalance(CoreBalanceInternetData data);

    void updateInternetBalance(InternetBalanceData data);

    void updateLendScore(LendScoreData data);

    void showExtraBalance(BalanceCard card);

    void refreshData(Analytics.Type type);

    void stopRefreshing();

    void showHomeBanner(BannerItem banner);

    /**
     * HomePresenterImpl passes true when the failure was an IOException.
     */
    void showErrorNotification(boolean internetException);

    void hideErrorNotification();
}
