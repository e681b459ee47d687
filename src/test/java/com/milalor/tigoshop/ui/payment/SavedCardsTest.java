/*
 * Robolectric tests for saved cards: adding and deleting them in the profile, and paying the card
 * promo in PurchaseWithCardActivity with the balance, a saved card or a new card. Each test starts
 * with Screens.signIn, optionally with cards already stored, and sets the account balance through
 * the backend's data before opening a screen. Removals go through a confirmation dialog, confirmed
 * by confirmDialog. Card counts are checked both in the DAO, through savedCards, and in the list
 * adapters, so the stored data and the screen must agree.
 */
package com.milalor.tigoshop.ui.payment;

import static com.milalor.tigoshop.ui.payment.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.base.model.payment.PaymentModel;
import com.milalor.tigoshop.data.injection.DaoInjection;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.payment.addcard.AddCardActivity;
import com.milalor.tigoshop.ui.profile.ProfileActivity;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.ui.lvi.store.products.Product;
import com.milalor.tigoshop.ui.store.purchase.PurchaseResultActivity;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest;
import com.milalor.tigoshop.ui.store.purchase.purchasewithcard.PurchaseWithCardActivity;
import com.milalor.tigoshop.util.AuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Saved cards in the profile and the card purchase. */
@RunWith(RobolectricTestRunner.class)
public class SavedCardsTest {

    /**
     * The profile started as the app would start it, fully set up and with its window laid out by
     * the later view() calls.
     */
    private static ProfileActivity profile() throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
    }

    /**
     * Presses the positive button of the latest dialog, the one removals ask the user to confirm.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Counts the cards stored for the signed-in number, so deletions can be checked apart from
     * what the list shows.
     */
    private static int savedCards() {
        return DaoInjection.provideShopDao().getCards(AuthManager.getMsisdn()).size();
    }

    @Test
    public void profileSavesACardWithItsPromoAndDeletesOneAfterConfirming() throws Exception {
        // One VISA is stored beforehand, so adding a card from the profile brings the count to
        // two.
        signIn("code-email", VISA);
        ProfileActivity profile = profile();
        await(profile, R.id.card_management_bottom_action).performClick();
        Intent intent = started(profile);
        AddCardActivity add = start(intent);
        // When opened from the profile, the card form has no toggle for the extra billing details.
        assertFalse(view(add, R.id.payment_more_item_selection).isShown());
        fillCard(add, false);
        click(add, R.id.confirm);
        // Saving from the profile does not go through a payment; the form stores the card and
        // finishes itself.
        AppTestSupport.await(add::isFinishing);
        assertEquals(2, savedCards());

        // The form's result is given to the profile by hand, since separately built activities do
        // not exchange results. The promo then names the new card.
        shadowOf(profile).receiveResult(intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals("Tu tarjeta **** 1111 quedó guardada", text(profile, R.id.promo_title));

        await(profile, R.id.card_list);
        AppTestSupport.await(() -> ((RecyclerView) view(profile, R.id.card_list)).getChildCount() == 2);
        ((RecyclerView) view(profile, R.id.card_list)).getChildAt(0).performClick();
        confirmDialog();
        AppTestSupport.await(() -> savedCards() == 1);
        AppTestSupport.await(() -> ((RecyclerView) view(profile, R.id.card_list)).getAdapter().getItemCount() == 1);
    }

    /**
     * Depth-first search of the view tree for a promo row titled "Promo con tarjeta". It returns
     * the first match, or null if there is none, and the loop stops as soon as a child yields a
     * row.
     */
    private static View promoRow(View view) {
        if (view.getId() == R.id.promo_item_layout
                && "Promo con tarjeta".equals(((TextView) view.findViewById(R.id.promo_title)).getText().toString())) {
            return view;
        }
        View row = null;
        for (int i = 0; row == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            row = promoRow(((ViewGroup) view).getChildAt(i));
        }
        return row;
    }

    /** The card promo, from the promos tab. */
    private static PurchaseWithCardActivity cardPromo() throws Exception {
        StoreActivity store = start(new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)
                .putExtra("APP_LINK_KEY", new AppLink(AppLinkType.PROMO)));
        // The promos load in the background, so the search runs over the whole window, reached
        // through a toolbar view, until the row exists.
        AppTestSupport.await(() -> promoRow(view(store, R.id.store_tbar_balance).getRootView()) != null);
        promoRow(store.getWindow().getDecorView()).performClick();
        return next(store);
    }

    @Test
    public void lowBalanceLeavesTheNewCardToPayWithOrTheEmailLogIn() throws Exception {
        // The default backend balance is too low for the promo, so the low-balance message shows
        // and the card form is offered.
        signIn("code-phone");
        PurchaseWithCardActivity purchase = cardPromo();
        assertEquals("Promo con tarjeta", text(purchase, R.id.purchase_name));
        await(purchase, R.id.purchase_details_low_core_balance_message);
        fillCard(purchase, true);
        click(purchase, R.id.confirm);
        // A new card goes on to the next screen as NEW_CARD, carrying the promo's product id "p2".
        PaymentModel payment = started(purchase).getParcelableExtra("payment_model");
        assertEquals(PaymentModel.CardSource.NEW_CARD, payment.getCardSource());
        assertEquals("p2", payment.getPurchaseDetails().getProductId());

        click(purchase, R.id.purchase_email_log_in);
        assertTrue(started(purchase).getDataString().contains("tigoid"));
    }

    @Test
    public void aBalanceRunLowOnReturnLeavesTheCardToPayWith() throws Exception {
        signIn("code-phone");
        // A balance of 80000 is enough, so the screen shows the balance option, which is then
        // selected.
        backendData().put("balance", 80000);
        Intent intent = PurchaseWithCardActivity.createIntent(RuntimeEnvironment.getApplication(),
                new PurchaseRequest(new Product(backendData().getJSONArray("promos").getJSONObject(1))), "PROMO");
        ActivityController<PurchaseWithCardActivity> controller =
                Robolectric.buildActivity(PurchaseWithCardActivity.class, intent).setup();
        PurchaseWithCardActivity purchase = controller.get();
        await(purchase, R.id.purchase_details_core_balance_value);
        click(purchase, R.id.purchase_details_core_layout);
        // spent while the screen was left: on return the card section opens
        backendData().put("balance", 0);
        controller.pause().stop().restart().start().resume();
        await(purchase, R.id.purchase_details_low_core_balance_message);
        fillCard(purchase, true);
        click(purchase, R.id.confirm);
        PaymentModel payment = started(purchase).getParcelableExtra("payment_model");
        assertEquals("Tarjeta", payment.getPurchaseDetails().getDescription());
    }

    @Test
    public void savedCardIsPickedOrRemovedAndTheBalanceBuys() throws Exception {
        // The same VISA is stored twice, so the list has two rows that share token "tok".
        signIn("code-email", VISA, VISA);
        backendData().put("balance", 80000);
        PurchaseWithCardActivity purchase = cardPromo();
        await(purchase, R.id.purchase_details_core_balance_value);
        assertEquals("Gs. 80.000", text(purchase, R.id.purchase_details_core_balance_value));

        // The card option shows the saved-card list; the wait is for both the layout and the two
        // rows.
        click(purchase, R.id.purchase_details_card_payment_layout);
        RecyclerView cards = (RecyclerView) view(purchase, R.id.purchase_detail_saved_card_recyclerview);
        AppTestSupport.await(() -> view(purchase, R.id.purchase_details_card_payment_layout) != null
                && cards.getChildCount() == 2);
        cards.getChildAt(0).performClick();
        click(purchase, R.id.confirm);
        PaymentModel payment = started(purchase).getParcelableExtra("payment_model");
        assertEquals("tok", payment.getSavedCards().getSelectedCard().getToken());

        view(purchase, R.id.purchase_details_card_payment_layout);
        // The action button on the second row removes that card once the dialog is confirmed,
        // leaving one in the store and in the list.
        cards.getChildAt(1).findViewById(R.id.action_button).performClick();
        confirmDialog();
        AppTestSupport.await(() -> cards.getAdapter().getItemCount() == 1 && savedCards() == 1);
        // the last one removed: the card form again
        cards.getChildAt(0).findViewById(R.id.action_button).performClick();
        confirmDialog();
        AppTestSupport.await(() -> cards.getAdapter().getItemCount() == 0 && savedCards() == 0);
        assertTrue(view(purchase, R.id.payment_card_detail_edit_view).isShown());

        // Pays with the balance: the result screen starts, and the balance drops from 80000 to
        // 30000, so 50000 was charged.
        click(purchase, R.id.purchase_details_core_layout);
        click(purchase, R.id.purchase_details_core_balance_success);
        assertEquals(PurchaseResultActivity.class.getName(), started(purchase).getComponent().getClassName());
        assertEquals(30000, backendData().getDouble("balance"), 0);
    }
}
