package com.milalor.tigoshop.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milalor.tigoshop.di.component.AppComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {

    private final List<String> calls = new ArrayList<>();
    private final SplashView view = (SplashView) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {SplashView.class}, (proxy, method, args) -> {
                if (!method.getName().equals("setPresenter")) {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                }
                return null;
            });

    private String answer(Runnable call) throws InterruptedException {
        calls.clear();
        call.run();
        for (int i = 0; i < 200 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return calls.get(0);
    }

    private void line(String msisdn) {
        RuntimeEnvironment.getApplication().getSharedPreferences("tigoshop_session", 0).edit().putString("msisdn", msisdn).commit();
    }

    /** Config and sign-in: a known code goes on to the account, an empty one fails; the account check keeps prepaid lines only. */
    @Test
    public void signsInAndRefusesInactiveAndPostpaidLines() throws Exception {
        SplashPresenterImpl presenter = new SplashPresenterImpl(view, AppComponent.getInstance());
        presenter.start();
        assertEquals("onSessionCheck", answer(presenter::getConfig));
        assertEquals("onAuthError", answer(() -> presenter.loginWithCode("")));
        assertEquals("onAccountReady", answer(() -> presenter.loginWithCode("code-phone")));
        assertEquals("onAuthSuccess", answer(presenter::loadAccountStatus));
        line("595981222222");
        assertEquals("onLogoutRequested[POSTPAID]", answer(presenter::loadAccountStatus));
        line("595981333333");
        assertEquals("onLogoutRequested[INACTIVE]", answer(presenter::loadAccountStatus));
        line("595980000000");
        assertEquals("onSkipToHome", answer(presenter::loadAccountStatus));
    }
}
