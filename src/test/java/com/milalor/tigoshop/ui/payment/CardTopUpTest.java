package com.milalor.tigoshop.ui.payment;

import static com.milalor.tigoshop.ui.payment.Screens.await;
import static com.milalor.tigoshop.ui.payment.Screens.click;
import static com.milalor.tigoshop.ui.payment.Screens.started;
import static com.milalor.tigoshop.ui.payment.Screens.text;
import static com.milalor.tigoshop.ui.payment.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.base.model.payment.PaymentModel;
import com.milalor.tigoshop.data.injection.DaoInjection;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.stub.BillingSwitch;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.home.HomeActivity;
import com.milalor.tigoshop.ui.payment.addcard.AddCardActivity;
import com.milalor.tigoshop.ui.payment.confirmation.CardPaymentConfirmationActivity;
import com.milalor.tigoshop.ui.payment.editor.PaymentEditorActivity;
import com.milalor.tigoshop.ui.payment.order.OrderPaymentActivity;
import com.milalor.tigoshop.ui.payment.order.OrderPaymentDetailsActivity;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.util.AuthManager;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Card top-ups (issue 7, jobs 1-3 and 5): the recharge tab, a new card, a saved card, the order and its details. */
@RunWith(RobolectricTestRunner.class)
public class CardTopUpTest {

    @After
    public void tearDown() {
        BillingSwitch.setPaid(false);
    }

    @Test
    public void rechargeTabTakesNumberAndAmountToNewOrSavedCardAndRetryReloads() throws Exception {
        Screens.signIn("code-phone");
        JSONArray options = (JSONArray) Screens.backendData().remove("topUpOptions");
        StoreActivity store = Screens.start(new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)
                .putExtra("APP_LINK_KEY", new AppLink(AppLinkType.RECHARGE)));
        await(store, R.id.error_text);
        assertEquals("REINTENTAR", text(store, R.id.top_up_continue));
        Screens.backendData().put("topUpOptions", options);
        click(store, R.id.top_up_continue);
        RecyclerView grid = (RecyclerView) await(store, R.id.top_up_amount_list);
        assertEquals(6, grid.getAdapter().getItemCount());

        RecyclerView list = (RecyclerView) view(store, R.id.recharge_recyclerView);
        List<String> methods = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.top_up_method_layout);
            if (row != null) {
                methods.add(row.findViewById(R.id.top_up_method_image).isShown() ? "wallet"
                        : ((TextView) row.findViewById(R.id.top_up_method_name)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("wallet", "Tarjeta de crédito"), methods);

        // no saved card: the card form, for the number typed and the amount picked
        Screens.type(store, R.id.top_up_phone_number_input, "0981 555 444");
        grid.getChildAt(1).findViewById(R.id.top_up_amount_background).performClick();
        click(store, R.id.top_up_continue);
        Intent addCard = started(store);
        assertEquals(0, addCard.getIntExtra("launch_mode", -1));
        PaymentModel payment = addCard.getParcelableExtra("payment_model");
        assertEquals("0981 555 444", payment.getTopUp().getPhoneNumber());
        assertEquals("tu10", payment.getTopUp().getAmount().getId());

        // a saved card: the confirmation, paying with it
        DaoInjection.provideShopDao().saveCard(AuthManager.getMsisdn(), Screens.VISA);
        click(store, R.id.top_up_continue);
        Intent confirmation = started(store);
        assertEquals(CardPaymentConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        payment = confirmation.getParcelableExtra("payment_model");
        assertEquals("tok", payment.getSavedCards().getSelectedCard().getToken());
    }

    @Test
    public void newCardTopUpIsDeclinedThenPaidAndItsDetailsShow() throws Exception {
        Screens.signIn("code-phone");
        AddCardActivity add = Screens.start(AddCardActivity.createIntent(RuntimeEnvironment.getApplication(), Screens.topUp(), 0));
        Screens.fillCard(add, true);
        click(add, R.id.confirm);
        CardPaymentConfirmationActivity confirm = Screens.next(add);
        await(confirm, R.id.payment_confirm_button).performClick();
        OrderPaymentActivity order = Screens.next(confirm);

        // the billing stand-in declines: error panel (status 1); retry sends the order again
        await(order, R.id.order_result_error_layout);
        assertEquals("El banco rechazó el pago con la tarjeta.", text(order, R.id.order_result_error_text1));
        BillingSwitch.setPaid(true);
        click(order, R.id.order_result_error_retry_button);
        assertTrue(order.isFinishing());
        OrderPaymentActivity paid = Screens.next(order);

        // paid (status 0): the new card's panel; later goes home, add card to the e-mail log-in
        await(paid, R.id.order_result_new_card_layout);
        assertEquals("**** 1111", text(paid, R.id.order_result_new_card_masked_card));
        assertTrue(text(paid, R.id.order_result_new_card_amount).contains("Gs. 10.000"));
        click(paid, R.id.order_result_next_text);
        assertEquals(HomeActivity.class.getName(), started(paid).getComponent().getClassName());
        click(paid, R.id.order_result_new_card_add_card_button);
        assertTrue(started(paid).getDataString().contains("tigoid"));

        click(paid, R.id.order_result_new_card_more_details);
        OrderPaymentDetailsActivity details = Screens.next(paid);
        assertEquals("0981123456", text(details, R.id.order_saved_card_phone_number));
        assertEquals("VISA", text(details, R.id.order_saved_card_payment_method));
        view(details, R.id.order_details_layout).findViewById(R.id.order_details_take_screenshot).performClick();
        // Robolectric has no media store, so the gallery answers that nothing was saved
        assertEquals("Screenshot was not saved. Please, try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedCardTopUpAsksInADialogToChangeOrConfirm() throws Exception {
        Screens.signIn("code-phone");
        PaymentModel payment = Screens.topUp();
        payment.setCards(Collections.singletonList(Screens.VISA));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CardPaymentConfirmationActivity confirm = Screens.start(CardPaymentConfirmationActivity.createIntent(host, payment));

        await(confirm, R.id.payment_confirm_button).performClick();
        assertEquals("**** 1111", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.card_number)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals(PaymentEditorActivity.EditorType.SavedCards, started(confirm).getSerializableExtra("editor_type_param_key"));

        // confirming leads where the code sends it: back to the recharge tab
        click(confirm, R.id.payment_confirm_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent store = started(confirm);
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(AppLinkType.RECHARGE, ((AppLink) store.getParcelableExtra("APP_LINK_KEY")).getType());
    }
}
