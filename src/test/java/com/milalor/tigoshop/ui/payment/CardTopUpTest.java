/*
 * Robolectric tests that drive a card top-up across its screens: the recharge tab of
 * StoreActivity, the card form, the confirmation, the editor, the order result and the order
 * details. Each screen is launched from the intent the one before it started, using the Screens
 * helpers, so every step checks the extras handed on as well as what is shown. Every test begins
 * with signIn, which gives it a fresh backend and card store. BillingSwitch.setPaid decides
 * whether an order is declined or paid. Tests that need a failure or a given balance first edit
 * the backend's data through backendData.
 */
package com.milalor.tigoshop.ui.payment;

import static com.milalor.tigoshop.ui.payment.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.base.model.payment.CardDetailsModel;
import com.milalor.tigoshop.base.model.payment.PaymentModel;
import com.milalor.tigoshop.data.injection.DaoInjection;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.data.model.api.TopUpAmount;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.stub.BillingSwitch;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.home.HomeActivity;
import com.milalor.tigoshop.ui.payment.addcard.AddCardActivity;
import com.milalor.tigoshop.ui.payment.confirmation.CardPaymentConfirmationActivity;
import com.milalor.tigoshop.ui.payment.editor.PaymentEditorActivity;
import com.milalor.tigoshop.ui.payment.editor.PaymentEditorActivity.EditorType;
import com.milalor.tigoshop.ui.payment.order.OrderPaymentActivity;
import com.milalor.tigoshop.ui.payment.order.OrderPaymentDetailsActivity;
import com.milalor.tigoshop.ui.profile.ProfileActivity;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseDetails;
import com.milalor.tigoshop.util.AuthManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import creditcard.entry.core.model.CardType;

/** Card top-ups: the recharge tab, a new or saved card, the editor, the order and its details. */
@RunWith(RobolectricTestRunner.class)
public class CardTopUpTest {

    /**
     * Puts billing back to declining after each test, so a test that sets it to paid does not make
     * orders in later tests pass.
     */
    @After
    public void tearDown() {
        BillingSwitch.setPaid(false);
    }

    /**
     * Reads the card number shown by the most recent dialog, which here is the one the confirm
     * button opens before paying.
     */
    private static String dialogCard() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.card_number)).getText().toString();
    }

    @Test
    public void rechargeTabTakesNumberAndAmountToNewOrSavedCardAndRetryReloads() throws Exception {
        // A phone sign-in, unlike the "code-email" account, does not keep a new card, so the card
        // form is offered each time.
        signIn("code-phone");
        // Without "topUpOptions" the options request fails and the tab shows its error. The array
        // is held so it can be put back before the retry.
        JSONArray options = (JSONArray) backendData().remove("topUpOptions");
        StoreActivity store = start(new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)
                .putExtra("APP_LINK_KEY", new AppLink(AppLinkType.RECHARGE)));
        await(store, R.id.error_text);
        assertEquals("REINTENTAR", text(store, R.id.top_up_continue));
        backendData().put("topUpOptions", options);
        // With the options restored, the same button, now reading "REINTENTAR", reloads the tab
        // and the amount grid fills with six tiles.
        click(store, R.id.top_up_continue);
        RecyclerView grid = (RecyclerView) await(store, R.id.top_up_amount_list);
        assertEquals(6, grid.getAdapter().getItemCount());

        // Only rows that are laid out are children of the list; view() lays the window out 8000 px
        // tall, so every method row exists here.
        RecyclerView list = (RecyclerView) view(store, R.id.recharge_recyclerView);
        List<String> methods = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.top_up_method_layout);
            if (row != null) {
                // A row whose image shows is counted as "wallet"; any other row is counted by its
                // name, so the list must hold the wallet first and then the credit card.
                methods.add(row.findViewById(R.id.top_up_method_image).isShown() ? "wallet"
                        : ((TextView) row.findViewById(R.id.top_up_method_name)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("wallet", "Tarjeta de crédito"), methods);

        // no saved card: the card form, for the number typed and the amount picked
        type(store, R.id.top_up_phone_number_input, "0981 555 444");
        // The second tile, which holds amount "tu10" according to the assert below; the click goes
        // to its background, which is the view that handles selection.
        grid.getChildAt(1).findViewById(R.id.top_up_amount_background).performClick();
        click(store, R.id.top_up_continue);
        // With no card saved, continue opens the card form with launch mode 0, and the payment
        // model carries the typed number and the picked amount.
        Intent addCard = started(store);
        assertEquals(0, addCard.getIntExtra("launch_mode", -1));
        PaymentModel payment = addCard.getParcelableExtra("payment_model");
        assertEquals("0981 555 444", payment.getTopUp().getPhoneNumber());
        assertEquals("tu10", payment.getTopUp().getAmount().getId());

        // a saved card: the confirmation, paying with it
        DaoInjection.provideShopDao().saveCard(AuthManager.getMsisdn(), VISA);
        click(store, R.id.top_up_continue);
        payment = started(store).getParcelableExtra("payment_model");
        assertEquals("tok", payment.getSavedCards().getSelectedCard().getToken());
    }

    @Test
    public void newCardTopUpIsDeclinedThenPaidAndItsDetailsShow() throws Exception {
        // The card form is opened straight from a topUp() payment rather than through the tab,
        // which keeps the amount at Gs. 10.000.
        signIn("code-phone");
        AddCardActivity add = start(AddCardActivity.createIntent(RuntimeEnvironment.getApplication(), topUp(), 0));
        // true also fills the e-mail row, whose address later shows up in the profile's promo.
        fillCard(add, true);
        click(add, R.id.confirm);
        CardPaymentConfirmationActivity confirm = next(add);
        ((RecyclerView) await(confirm, R.id.list_view)).getChildAt(0).performClick();
        assertEquals(EditorType.CardDetails, started(confirm).getSerializableExtra("editor_type_param_key"));
        // BillingSwitch is still false, so the order started here is declined.
        click(confirm, R.id.payment_confirm_button);
        OrderPaymentActivity order = next(confirm);

        // the billing stand-in declines: error panel (status 1); retry sends the order again
        await(order, R.id.order_result_error_layout);
        // A declined order shows the error panel with the bank's message instead of the new-card
        // panel.
        assertEquals("El banco rechazó el pago con la tarjeta.", text(order, R.id.order_result_error_text1));
        BillingSwitch.setPaid(true);
        // Retry finishes this screen and starts a new order screen that sends the order again,
        // this time with billing set to paid.
        click(order, R.id.order_result_error_retry_button);
        assertTrue(order.isFinishing());
        OrderPaymentActivity paid = next(order);

        // paid (status 0): the new card's panel; later goes home, add card to the e-mail log-in
        await(paid, R.id.order_result_new_card_layout);
        // The masked number ends in 1111, the last four digits of the 4111111111111111 that
        // fillCard types.
        assertEquals("**** 1111", text(paid, R.id.order_result_new_card_masked_card));
        assertTrue(text(paid, R.id.order_result_new_card_amount).contains("Gs. 10.000"));
        // Each button on the paid panel is checked through the next intent it starts: home, then
        // the e-mail log-in link.
        click(paid, R.id.order_result_next_text);
        assertEquals(HomeActivity.class.getName(), started(paid).getComponent().getClassName());
        click(paid, R.id.order_result_new_card_add_card_button);
        assertTrue(started(paid).getDataString().contains("tigoid"));
        // the profile's promo and card row ask for the e-mail log-in to keep that card
        ProfileActivity profile = start(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
        await(profile, R.id.promo_action_button).performClick();
        assertEquals("ana@correo.com, iniciá sesión con tu correo para guardar tu tarjeta", text(profile, R.id.promo_title));
        assertTrue(started(profile).getDataString().contains("tigoid"));
        click(profile, R.id.email_log_in);
        assertTrue(started(profile).getDataString().contains("tigoid"));

        // The details screen shows the top-up number from topUp() and the card type of the new
        // card.
        click(paid, R.id.order_result_new_card_more_details);
        OrderPaymentDetailsActivity details = next(paid);
        assertEquals("0981123456", text(details, R.id.order_saved_card_phone_number));
        assertEquals("VISA", text(details, R.id.order_saved_card_payment_method));
        // The screenshot button is inside the details layout, so it is looked up from that layout.
        view(details, R.id.order_details_layout).findViewById(R.id.order_details_take_screenshot).performClick();
        // the details are saved as a picture through the media store into the gallery
        assertEquals("Screenshot saved!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Two saved cards, VISA first: the confirmation starts on the first card, and the test
     * switches to the Mastercard through the editor.
     */
    @Test
    public void savedCardIsChangedInTheEditorThenConfirmedInTheDialog() throws Exception {
        signIn("code-phone");
        PaymentModel payment = topUp();
        payment.setCards(Arrays.asList(VISA, CreditCard.builder().setToken("tok2").setAlias("Mi Master").setCardNumber("**** 4444")
                .setCardType(CardType.MASTERCARD).setExpirationMonth("01").setExpirationYear("2031").setEnabled(true).build()));
        // A plain activity, only to serve as the context for createIntent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CardPaymentConfirmationActivity confirm = start(CardPaymentConfirmationActivity.createIntent(host, payment));

        // The pay button does not pay at once; it opens a dialog that names the selected card.
        await(confirm, R.id.payment_confirm_button).performClick();
        assertEquals("**** 1111", dialogCard());
        // Cancelling the dialog starts the card change screen. Its intent is kept, both to start
        // the editor and to hand its result back below.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Intent change = started(confirm);
        ((RecyclerView) view(confirm, R.id.list_view)).getChildAt(0).performClick();
        // The first row of the confirmation opens the saved-cards editor, as its editor type
        // shows.
        assertEquals(EditorType.SavedCards, started(confirm).getSerializableExtra("editor_type_param_key"));
        PaymentEditorActivity editor = start(change);
        ((RecyclerView) await(editor, R.id.card_list)).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Activities built on their own by Robolectric do not pass results to one another, so the
        // editor's result is given to the confirmation by hand, as onActivityResult would.
        shadowOf(confirm).receiveResult(change, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        // confirming pays with that card: its order's saved-card panel
        BillingSwitch.setPaid(true);
        // The dialog now names the card chosen in the editor, and its confirm button starts the
        // order with the payment under "PaymentViewModel".
        click(confirm, R.id.payment_confirm_button);
        assertEquals("**** 4444", dialogCard());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent paying = started(confirm);
        assertEquals("Mi Master", ((PaymentModel) paying.getParcelableExtra("PaymentViewModel")).getSavedCards()
                .getSelectedCard().getAlias());
        OrderPaymentActivity order = start(paying);
        // A saved card that is paid shows the saved-card panel rather than the new-card one, with
        // the Mastercard's number and type.
        await(order, R.id.order_result_saved_card_layout);
        assertEquals("**** 4444", text(order, R.id.order_saved_card_masked_card));
        assertEquals("MASTERCARD", text(order, R.id.order_saved_card_payment_method));
    }

    /**
     * Two order screens are created, started and stopped before their answer comes back. One is
     * then restarted, and the other is recreated before restarting.
     */
    @Test
    public void anOrderRunningWhileItsScreenStopsOrIsRecreatedShowsItsResult() throws Exception {
        signIn("code-phone");
        PaymentModel payment = topUp();
        payment.setCards(Arrays.asList(VISA));
        Intent intent = OrderPaymentActivity.createIntent(RuntimeEnvironment.getApplication(), payment);
        ActivityController<OrderPaymentActivity> stopped = Robolectric.buildActivity(OrderPaymentActivity.class, intent)
                .create().start().stop();
        ActivityController<OrderPaymentActivity> recreated = Robolectric.buildActivity(OrderPaymentActivity.class, intent)
                .create().start().stop();
        // About 50 rounds of idling the main looper, with 10 ms sleeps between them, so that the
        // order's background work can finish and post its answer while both screens are stopped.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the answer that came while the screen was stopped shows when it starts again
        await(stopped.restart().resume().visible().get(), R.id.order_result_error_layout);
        // a new instance of the screen sends the order again, as the old one got the answer
        await(recreated.recreate().restart().resume().visible().get(), R.id.order_result_error_layout);
    }

    /**
     * A card form started with a null payment and launch mode 0 finishes at once when back is
     * pressed.
     */
    @Test
    public void backOnACardFormWithNoPaymentClosesIt() throws Exception {
        signIn("code-phone");
        AddCardActivity add = start(AddCardActivity.createIntent(RuntimeEnvironment.getApplication(), null, 0));
        add.onBackPressed();
        assertTrue(add.isFinishing());
    }

    /**
     * Row of the extra billing details: row 0 is the name and row 1 the national id, as the tests
     * use them.
     */
    private static TextView billing(Activity add, int row) {
        return ((ViewGroup) view(add, R.id.payment_card_additional_detail_edit_view)).getChildAt(row)
                .findViewById(R.id.payment_edittext);
    }

    @Test
    public void emailAccountsAddedCardIsSavedAndItsBillingFillsTheNextCardForm() throws Exception {
        // An e-mail account keeps the card it pays with. Billing is set to paid before any order
        // starts.
        signIn("code-email");
        BillingSwitch.setPaid(true);
        AddCardActivity add = start(AddCardActivity.createIntent(RuntimeEnvironment.getApplication(), topUp(), 0));
        fillCard(add, false);
        // Opens the extra billing section, so that its rows exist before they are filled.
        click(add, R.id.payment_more_item_selection);
        billing(add, 0).setText("Ana Pérez");
        billing(add, 1).setText("1234567-8");
        click(add, R.id.confirm);
        CardPaymentConfirmationActivity confirm = next(add);
        await(confirm, R.id.payment_confirm_button).performClick();
        OrderPaymentActivity paid = next(confirm);
        // For an e-mail account the add-card button on the paid panel starts the profile, not the
        // log-in link.
        await(paid, R.id.order_result_new_card_add_card_button).performClick();

        // the profile's session check finds the card saved
        ProfileActivity profile = next(paid);
        await(profile, R.id.promo_title);
        assertEquals("Tu tarjeta **** 1111 quedó guardada", text(profile, R.id.promo_title));
        // The profile's card list fills after its session check, so the test waits for exactly one
        // row: the card just paid with.
        AppTestSupport.await(() -> ((RecyclerView) view(profile, R.id.card_list)).getChildCount() == 1);
        // A new card form is filled in with the national id saved with the card's billing details.
        add = start(AddCardActivity.createIntent(RuntimeEnvironment.getApplication(), topUp(), 0));
        assertEquals("1234567-8", billing(add, 1).getText().toString());
    }

    /**
     * Builds the editor's intent from an activity that is built but never started, used only as a
     * Context.
     */
    private static PaymentEditorActivity editor(EditorType type, PaymentModel payment) throws Exception {
        return start(PaymentEditorActivity.createIntent(Robolectric.buildActivity(Activity.class).get(), type, payment));
    }

    /**
     * The editor must have finished. Its result intent carries the edited payment under
     * "payment_model".
     */
    private static PaymentModel result(PaymentEditorActivity editor) {
        assertTrue(editor.isFinishing());
        return shadowOf(editor).getResultIntent().getParcelableExtra("payment_model");
    }

    @Test
    public void eachEditorTypeWritesItsPartIntoThePayment() throws Exception {
        signIn("code-phone");
        // topUp() puts tu10 at index 0, so the options are [tu10, tu20], and the second tile below
        // picks tu20.
        PaymentEditorActivity editor = editor(EditorType.TopUpAmount, topUp(TopUpAmount.builder().id("tu20")
                .type("TOPUP").name("Gs. 20.000").price(20000.0).msisdn("").build()));
        type(editor, R.id.top_up_phone_number_input, "0981 777 666");
        ((RecyclerView) await(editor, R.id.top_up_amount_list)).getChildAt(1)
                .findViewById(R.id.top_up_amount_background).performClick();
        click(editor, R.id.top_up_continue);
        assertEquals("0981 777 666", result(editor).getTopUp().getPhoneNumber());
        assertEquals("tu20", result(editor).getTopUp().getAmount().getId());

        // An empty CardDetailsModel gives the card editor a details object to write into.
        PaymentModel payment = topUp();
        payment.setCardDetails(new CardDetailsModel());
        editor = editor(EditorType.CardDetails, payment);
        type(editor, R.id.editor_card_name, "Ana Pérez");
        // The card type is taken from the number: this one comes out as MASTERCARD.
        type(editor, R.id.editor_card_number, "5500000000000004");
        type(editor, R.id.editor_card_good_thru, "01/31");
        type(editor, R.id.editor_card_secure_code, "999");
        click(editor, R.id.editor_save);
        assertEquals(CardType.MASTERCARD, result(editor).getCardDetails().getCardType());

        // The same payment is reused, so the additional details are written into the card details
        // already set.
        editor = editor(EditorType.CardAdditionalDetails, payment);
        type(editor, R.id.editor_national_id, "1234567-8");
        click(editor, R.id.editor_save);
        assertEquals("1234567-8", result(editor).getCardDetails().getBillingInfo().getNationalId());

        // another number is checked by the backend first; a wrong one keeps the editor open
        editor = editor(EditorType.EditPhoneNumber, new PaymentModel(new PurchaseDetails("p2", "Promo con tarjeta",
                "Tarjeta", "DATA", 50000.0, "Gs. 50.000", 1, "0981123456", null)));
        type(editor, R.id.editor_phone_number, "12");
        click(editor, R.id.editor_save);
        // Waits until the latest dialog is no longer a progress dialog, meaning the check of "12"
        // has returned and the editor stayed open.
        AppTestSupport.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertFalse(editor.isFinishing());
        type(editor, R.id.editor_phone_number, "0981999888");
        click(editor, R.id.editor_save);
        // A valid number passes the check, the editor finishes on its own, and its result carries
        // the new number.
        AppTestSupport.await(editor::isFinishing);
        assertEquals("0981999888", result(editor).getPurchaseDetails().getPhoneNumber());
    }
}
