package com.milalor.tigoshop.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.stub.ShopBackend;
import com.milalor.tigoshop.ui.ViewRecorder;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.lvi.balances.BalanceCard;
import com.milalor.tigoshop.ui.lvi.balances.BalanceCard.BalanceStatus;
import com.milalor.tigoshop.ui.lvi.balances.internetBalance.InternetBalanceData;
import com.milalor.tigoshop.ui.lvi.homeBanner.BannerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    @Test
    public void startFillsEveryCardFromTheAccountAndTheFirstBanner() throws Exception {
        ViewRecorder recorder = new ViewRecorder();
        new HomePresenterImpl(recorder.view(HomeView.class), AppComponent.getInstance());
        HomePresenter presenter = (HomePresenter) recorder.calls.get("setPresenter")[0];
        presenter.start();

        BannerItem banner = (BannerItem) recorder.await("showHomeBanner");
        assertSame(AppLinkType.PROMO, banner.getLink().getType());
        BalanceCard voice = (BalanceCard) recorder.calls.get("updateVoiceBalance")[0];
        assertSame(BalanceStatus.SUCCESS, voice.getStatus());
        assertEquals("120 min", voice.getBalances().get(0).getLabel());
        assertEquals(ShopBackend.getInstance().getBalances().getLong("balance"), recorder.calls.get("updateMainBalance")[0]);
        assertEquals("1,5 GB", ((InternetBalanceData) recorder.calls.get("updateInternetBalance")[0]).getAmount());
        assertSame(BalanceStatus.SUCCESS, ((BalanceCard) recorder.calls.get("showExtraBalance")[0]).getStatus());
    }
}
