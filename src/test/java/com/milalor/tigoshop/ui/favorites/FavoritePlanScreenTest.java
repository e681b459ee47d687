/*
 * Exercises the favorite-numbers screen for the plan keyed "amigos" against the backend singleton.
 * Each test starts the activity and polls the main looper until the active-count text appears. It
 * then lays the rows out by hand and reads or taps each row's status text, which is also the row's
 * action. The backend is changed directly before a start, or while the screen is open, so that a
 * later add or removal fails. Dialog messages are read through the latest-dialog shadow.
 */
package com.milalor.tigoshop.ui.favorites;

import static com.milalor.tigoshop.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.stub.ShopBackend;
import com.milalor.tigoshop.ui.contacts.SelectContactActivity;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritePlanScreenTest {

    private ShopBackend backend;
    private FavoritePlanActivity activity;

    @Before
    public void signIn() throws Exception {
        AppTestSupport.resetBackend();
        AuthManager.signIn("code-phone");
        backend = ShopBackend.getInstance();
        // The feature flags are loaded from the config of the backend created just after the
        // reset, so every test starts with the same flags.
        FeatureFlags.setConfig(backend.getConfig());
    }

    /**
     * Each call builds a new activity, so numbers changed on the backend since the last start are
     * loaded again.
     */
    private void start() throws Exception {
        activity = Robolectric.buildActivity(FavoritePlanActivity.class,
                FavoritePlanActivity.newIntent(RuntimeEnvironment.getApplication(), "amigos")).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the plan shows that many active numbers, then lays out the rows. */
    private RecyclerView awaitActive(int count) throws InterruptedException {
        // The expected text, for example "1 de 3 números activos", fixes 3 as the plan's maximum,
        // which the row counts below assume.
        await(() -> text(R.id.active_numbers_text).equals(count + " de 3 números activos"));
        RecyclerView rows = activity.findViewById(R.id.favorite_numbers_recyclerView);
        // A RecyclerView creates child views only once it is measured and laid out. getChildAt(i)
        // is then taken as adapter position i, so the 1000 by 2000 box is meant to fit every row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    /** The status texts of the rows, which are also their actions. */
    private String statuses(RecyclerView rows) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            all.append(((TextView) rows.getChildAt(i).findViewById(R.id.favorite_number_status)).getText()).append(' ');
        }
        // Each status is followed by a space, and trim drops the last one, giving for example
        // "Quitar Agregar Agregar".
        return all.toString().trim();
    }

    private void tap(RecyclerView rows, int row) {
        rows.getChildAt(row).findViewById(R.id.favorite_number_status).performClick();
    }

    /** The message of the dialog shown last. */
    private static String message() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // An empty string is returned when the latest dialog has no standard message view, so
        // await can keep polling until the expected dialog appears.
        return message == null ? "" : message.getText().toString();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void thePlanShowsItsNumbersAndFreeSlotsUpToItsMaximum() throws Exception {
        start();
        // One existing favorite and two free slots: one remove action followed by two add actions.
        assertEquals("Quitar Agregar Agregar", statuses(awaitActive(1)));
        assertEquals("Plan Amigos", text(R.id.favorite_plan_name_text));
        assertEquals("Gs. 10.000", text(R.id.favorite_plan_price_text));

        backend.addFavoriteNumber("amigos", "595981000222");
        backend.addFavoriteNumber("amigos", "595981000333");
        // The screen is started again so it loads the two numbers just added on the backend, which
        // fill all three slots.
        start();
        assertEquals("Quitar Quitar Quitar", statuses(awaitActive(3)));
    }

    @Test
    public void aPickedNumberGetsTheCountryCodeAndIsAddedOrShowsWhyNot() throws Exception {
        start();
        for (String picked : new String[] {"0981 000-222", "0981000111"}) {
            // The first pick, which has a space and a hyphen, is 12 characters long and is made
            // while 1 number is active. The second, 10 characters long, is made while 2 are. Row 2
            // is a free slot both times.
            tap(awaitActive(picked.length() == 12 ? 1 : 2), 2);
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(SelectContactActivity.class.getName(), picker.getComponent().getClassName());
            // The picker is not run; its answer is delivered as if it had returned the number
            // under the result key.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putExtra(SelectContactActivity.SELECTED_NUM_RESULT_KEY, picked));
        }
        // The first pick is stored as a recent number in the form 595981000222, with the
        // separators gone and the country code in place of the leading zero.
        assertTrue(SessionManager.getInstance().getRecentNumbers().contains("595981000222"));
        // The second pick is refused with the already-favorite dialog, and the active count stays
        // at 2.
        await(() -> message().equals("El número ya es favorito"));
        // the added number, unnamed, has the row of a free slot but not its label
        assertEquals(View.GONE, awaitActive(2).getChildAt(1).findViewById(R.id.favorite_number_name).getVisibility());
    }

    @Test
    public void aConfirmedRemovalTakesTheNumberOutOrShowsWhyNot() throws Exception {
        backend.addFavoriteNumber("amigos", "595981000222");
        start();
        RecyclerView rows = awaitActive(2);
        // The number is removed on the backend after the screen has shown it, so confirming its
        // removal from row 1 fails with the not-a-favorite message.
        backend.removeFavoriteNumber("amigos", "595981000222");
        tap(rows, 1);
        confirm();
        await(() -> message().equals("El número no es favorito"));
        // Removing the number left in row 0 succeeds, and the count drops to 0.
        tap(rows, 0);
        confirm();
        awaitActive(0);
    }
}
