package com.milalor.tigoshop.ui.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.ui.ViewRecorder;
import com.milalor.tigoshop.ui.favorites.model.FavoriteNumber;
import com.milalor.tigoshop.ui.favorites.model.FavoritePlan;
import com.milalor.tigoshop.ui.lvi.favorites.FavoriteNumberLvi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritePlanPresenterTest {

    private final ViewRecorder recorder = new ViewRecorder();
    private FavoritePlanPresenter presenter;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetBackend();
        new FavoritePlanPresenterImpl(recorder.view(FavoritePlanView.class), AppComponent.getInstance());
        presenter = (FavoritePlanPresenter) recorder.calls.get("setPresenter")[0];
    }

    private FavoritePlan load(String planId) throws InterruptedException {
        presenter.loadFavoritePlan(planId);
        return (FavoritePlan) recorder.await("showFavoritePlan");
    }

    private Object add(String number, String answer) throws InterruptedException {
        presenter.addFavoriteNumber("amigos", number);
        return recorder.await(answer);
    }

    @Test
    public void numbersFillTheFreeSlotsUpToTheMaximumAndLeaveAgain() throws Exception {
        presenter.subscribe();
        FavoritePlan plan = load("amigos");
        assertEquals(3, plan.getMaxFavoriteNumbers());
        assertEquals("595981000111", plan.getFavoriteNumbers().get(0).getMsisdn());
        assertSame(FavoriteNumber.NumberStatus.ACTIVE, plan.getFavoriteNumbers().get(0).getStatus());

        assertEquals("595981000222", add("595981000222", "onAddFavoriteNumberSuccess"));
        assertEquals("El número ya es favorito", add("595981000111", "onAddFavoriteNumberError"));
        assertEquals("595981000333", add("595981000333", "onAddFavoriteNumberSuccess"));
        assertEquals("Tu plan no tiene lugares libres", add("595981000444", "onAddFavoriteNumberError"));
        assertEquals("3 de 3 números activos", load("amigos").getActiveNumbersText());

        presenter.removeFavoriteNumber(new FavoriteNumber("595981000222", null));
        recorder.await("onRemoveFavoriteNumberSuccess");
        presenter.removeFavoriteNumber(new FavoriteNumber("595981000222", null));
        assertEquals("El número no es favorito", recorder.await("onRemoveFavoriteNumberError"));
        FavoriteNumberLvi gone = new FavoriteNumberLvi(new FavoriteNumber("595981000222", null), null);
        presenter.checkActiveNumber(gone);
        assertSame(gone, recorder.await("removeFavoriteNumber"));
        presenter.removeFavoriteNumber(new FavoriteNumber("595981000333", null));
        recorder.await("onRemoveFavoriteNumberSuccess");
        assertEquals(1, load("amigos").getFavoriteNumbers().size());

        presenter.loadFavoritePlan("nope");
        recorder.await("showLoadError");
    }
}
