package com.milalor.tigoshop.ui.payment;

import static com.milalor.tigoshop.ui.payment.Screens.await;
import static com.milalor.tigoshop.ui.payment.Screens.click;
import static com.milalor.tigoshop.ui.payment.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.base.model.payment.CardDetailsModel;
import com.milalor.tigoshop.base.model.payment.PaymentModel;
import com.milalor.tigoshop.base.model.payment.TopUpPaymentModel;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.data.model.api.TopUpAmount;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.payment.confirmation.CardPaymentConfirmationActivity;
import com.milalor.tigoshop.ui.payment.editor.PaymentEditorActivity;
import com.milalor.tigoshop.ui.payment.editor.PaymentEditorActivity.EditorType;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseDetails;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseDetailsProduct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import creditcard.entry.core.model.CardType;

/** Changing one part of a payment in the editor (issue 7, job 4), one editor type after the other. */
@RunWith(RobolectricTestRunner.class)
public class PaymentEditorTest {

    private Activity host;

    @Before
    public void setUp() throws Exception {
        Screens.signIn("code-phone");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PaymentEditorActivity open(EditorType type, PaymentModel payment) throws Exception {
        return Screens.start(PaymentEditorActivity.createIntent(host, type, payment));
    }

    private static PaymentModel result(PaymentEditorActivity editor) {
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        return shadowOf(editor).getResultIntent().getParcelableExtra("payment_model");
    }

    @Test
    public void savedCardPickedInTheEditorComesBackToTheConfirmation() throws Exception {
        PaymentModel payment = Screens.topUp();
        payment.setCards(Arrays.asList(Screens.VISA, CreditCard.builder().setToken("tok2")
                .setCardNumber("**** 4444").setCardType(CardType.MASTERCARD).setExpirationMonth("01")
                .setExpirationYear("2031").setEnabled(true).build()));
        CardPaymentConfirmationActivity confirm = Screens.start(CardPaymentConfirmationActivity.createIntent(host, payment));
        await(confirm, R.id.payment_confirm_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Intent change = Screens.started(confirm);
        PaymentEditorActivity editor = Screens.start(change);

        ((RecyclerView) await(editor, R.id.card_list)).getChildAt(1).performClick();
        shadowOf(confirm).receiveResult(change, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        click(confirm, R.id.payment_confirm_button);
        assertEquals("**** 4444", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.card_number)).getText().toString());
    }

    @Test
    public void eachEditorTypeWritesItsPartIntoThePayment() throws Exception {
        PaymentEditorActivity editor = open(EditorType.TopUpAmount, Screens.topUp(TopUpAmount.builder().id("tu20")
                .type("TOPUP").name("Gs. 20.000").price(20000.0).msisdn("").build()));
        type(editor, R.id.top_up_phone_number_input, "0981 777 666");
        ((RecyclerView) await(editor, R.id.top_up_amount_list)).getChildAt(1)
                .findViewById(R.id.top_up_amount_background).performClick();
        click(editor, R.id.top_up_continue);
        TopUpPaymentModel topUp = result(editor).getTopUp();
        assertEquals("0981 777 666", topUp.getPhoneNumber());
        assertEquals("tu20", topUp.getAmount().getId());

        PaymentModel payment = Screens.topUp();
        payment.setCardDetails(new CardDetailsModel());
        editor = open(EditorType.CardDetails, payment);
        type(editor, R.id.editor_card_name, "Ana Pérez");
        type(editor, R.id.editor_card_number, "5500000000000004");
        type(editor, R.id.editor_card_good_thru, "01/31");
        type(editor, R.id.editor_card_secure_code, "999");
        click(editor, R.id.editor_save);
        CardDetailsModel card = result(editor).getCardDetails();
        assertEquals(CardType.MASTERCARD, card.getCardType());
        assertEquals("01/31", card.getGoodThru());

        editor = open(EditorType.CardAdditionalDetails, payment);
        type(editor, R.id.editor_national_id, "1234567-8");
        click(editor, R.id.editor_save);
        assertEquals("1234567-8", result(editor).getCardDetails().getBillingInfo().getNationalId());

        // another number is checked by the backend first; a wrong one keeps the editor open
        PaymentModel product = new PaymentModel(new PurchaseDetails("p2", "Promo con tarjeta", "Tarjeta", "DATA",
                50000.0, "Gs. 50.000", 1, "0981123456",
                new PurchaseDetailsProduct("p2", "DATA", "Promo con tarjeta", "onetime", "50000")));
        editor = open(EditorType.EditPhoneNumber, product);
        type(editor, R.id.editor_phone_number, "12");
        click(editor, R.id.editor_save);
        AppTestSupport.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertFalse(editor.isFinishing());
        type(editor, R.id.editor_phone_number, "0981999888");
        click(editor, R.id.editor_save);
        AppTestSupport.await(editor::isFinishing);
        assertEquals("0981999888", result(editor).getPurchaseDetails().getPhoneNumber());
    }
}
