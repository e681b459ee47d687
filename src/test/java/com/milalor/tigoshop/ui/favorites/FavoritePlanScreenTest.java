package com.milalor.tigoshop.ui.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.stub.ShopBackend;
import com.milalor.tigoshop.ui.contacts.SelectContactActivity;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.SessionManager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoritePlanScreenTest {

    private FavoritePlanActivity activity;

    private RecyclerView rows() {
        return activity.findViewById(R.id.favorite_numbers_recyclerView);
    }

    /** Runs the main looper until the plan shows that many active numbers. */
    private void awaitActive(int count) throws InterruptedException {
        String text = count + " de 3 números activos";
        TextView active = activity.findViewById(R.id.active_numbers_text);
        for (int i = 0; i < 300 && !text.contentEquals(active.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(text, active.getText().toString());
        rows().measure(0, 0);
        rows().layout(0, 0, 1000, 2000);
    }

    private void tapStatus(int row) {
        rows().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.favorite_number_status).performClick();
    }

    @Before
    public void signIn() throws Exception {
        AppTestSupport.resetBackend();
        AuthManager.signIn("code-phone");
        FeatureFlags.setConfig(ShopBackend.getInstance().getConfig());
    }

    private String status(int row) {
        return ((TextView) rows().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.favorite_number_status)).getText().toString();
    }

    @Test
    public void aPickedNumberIsAddedToAFreeSlotAndAConfirmedRemovalTakesItOut() throws Exception {
        activity = Robolectric.buildActivity(FavoritePlanActivity.class,
                FavoritePlanActivity.newIntent(RuntimeEnvironment.getApplication(), "amigos")).setup().get();
        awaitActive(1);
        assertEquals("Plan Amigos", ((TextView) activity.findViewById(R.id.favorite_plan_name_text)).getText().toString());
        assertEquals("Quitar Agregar Agregar", status(0) + " " + status(1) + " " + status(2));

        tapStatus(1);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectContactActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(SelectContactActivity.SELECTED_NUM_RESULT_KEY, "0981 000-222"));
        awaitActive(2);
        assertTrue(SessionManager2.getInstance().getRecentNumbers().contains("595981000222"));

        tapStatus(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitActive(1);
        assertEquals(View.VISIBLE, rows().getVisibility());
    }
}
