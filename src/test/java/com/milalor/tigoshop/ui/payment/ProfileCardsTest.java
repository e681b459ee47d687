package com.milalor.tigoshop.ui.payment;

import static com.milalor.tigoshop.ui.payment.Screens.await;
import static com.milalor.tigoshop.ui.payment.Screens.click;
import static com.milalor.tigoshop.ui.payment.Screens.text;
import static com.milalor.tigoshop.ui.payment.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.data.injection.DaoInjection;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.payment.addcard.AddCardActivity;
import com.milalor.tigoshop.ui.profile.ProfileActivity;
import com.milalor.tigoshop.util.AuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Saved cards in the profile (issue 7, jobs 6-8): save one, list and delete, the e-mail log-in and the promo row. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCardsTest {

    private static ProfileActivity profile() throws Exception {
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
    }

    @Test
    public void cardAddedFromTheProfileIsSavedAndShownWithTheSavedPromo() throws Exception {
        Screens.signIn("code-email", Screens.VISA);
        ProfileActivity profile = profile();
        await(profile, R.id.card_management_bottom_action).performClick();
        Intent intent = Screens.started(profile);
        AddCardActivity add = Screens.start(intent);
        assertEquals(View.GONE, view(add, R.id.payment_more_item_selection).getVisibility());

        Screens.fillCard(add, false);
        click(add, R.id.confirm);
        AppTestSupport.await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("2", shadowOf(add).getResultIntent().getStringExtra("save_card_param_key"));
        assertEquals(2, DaoInjection.provideShopDao().getCards(AuthManager.getMsisdn()).size());

        shadowOf(profile).receiveResult(intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertTrue(text(profile, R.id.promo_title).length() > 0);
        click(profile, R.id.promo_dismiss);
        assertNull(view(profile, R.id.promo_title));
    }

    @Test
    public void savedCardsAreListedAndDeletedAfterConfirming() throws Exception {
        Screens.signIn("code-email", Screens.VISA);
        ProfileActivity profile = profile();
        RecyclerView cards = (RecyclerView) await(profile, R.id.card_list);
        AppTestSupport.await(() -> cards.getChildCount() == 1);
        cards.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.await(() -> DaoInjection.provideShopDao().getCards(AuthManager.getMsisdn()).isEmpty());
        AppTestSupport.await(() -> ((RecyclerView) view(profile, R.id.card_list)).getAdapter().getItemCount() == 0);
    }

    @Test
    public void withoutSavedCardsTheRowsAskForTheEmailLogIn() throws Exception {
        Screens.signIn("code-phone");
        AuthManager.saveCardState(false, "tok");
        ProfileActivity profile = profile();
        // the card paid with but not saved: the promo's log-in button, and the card row's
        await(profile, R.id.promo_action_button).performClick();
        assertTrue(Screens.started(profile).getDataString().contains("tigoid"));
        click(profile, R.id.email_log_in);
        assertTrue(Screens.started(profile).getDataString().contains("tigoid"));
        click(profile, R.id.promo_dismiss);
        assertNull(view(profile, R.id.promo_title));
    }
}
