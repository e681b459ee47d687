package com.milalor.tigoshop.ui.payment;

import static com.milalor.tigoshop.ui.payment.Screens.await;
import static com.milalor.tigoshop.ui.payment.Screens.click;
import static com.milalor.tigoshop.ui.payment.Screens.text;
import static com.milalor.tigoshop.ui.payment.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.base.model.payment.PaymentModel;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.payment.confirmation.CardPaymentConfirmationActivity;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.ui.store.purchase.PurchaseResultActivity;
import com.milalor.tigoshop.ui.store.purchase.purchasewithcard.PurchaseWithCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Buying a card promo with a card or the balance (issue 7, job 9). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseWithCardTest {

    private static View promoRow(View view) {
        if (view.getId() == R.id.promo_item_layout
                && "Promo con tarjeta".equals(((TextView) view.findViewById(R.id.promo_title)).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = promoRow(((ViewGroup) view).getChildAt(i));
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    /** The card promo from the promos tab. */
    private static PurchaseWithCardActivity openCardPromo() throws Exception {
        StoreActivity store = Screens.start(new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)
                .putExtra("APP_LINK_KEY", new AppLink(AppLinkType.PROMO)));
        View[] row = new View[1];
        AppTestSupport.await(() -> {
            view(store, R.id.store_tbar_balance);
            return (row[0] = promoRow(store.getWindow().getDecorView())) != null;
        });
        row[0].performClick();
        return Screens.next(store);
    }

    private static PaymentModel confirmed(PurchaseWithCardActivity activity) throws Exception {
        Intent next = Screens.started(activity);
        assertEquals(CardPaymentConfirmationActivity.class.getName(), next.getComponent().getClassName());
        return next.getParcelableExtra("payment_model");
    }

    @Test
    public void lowBalanceLeavesTheNewCardToPayWithOrTheEmailLogIn() throws Exception {
        Screens.signIn("code-phone");
        PurchaseWithCardActivity purchase = openCardPromo();
        assertEquals("Promo con tarjeta", text(purchase, R.id.purchase_name));
        await(purchase, R.id.purchase_details_low_core_balance_message);
        assertTrue(view(purchase, R.id.purchase_details_add_card_view).isShown());

        Screens.fillCard(purchase, true);
        click(purchase, R.id.confirm);
        PaymentModel payment = confirmed(purchase);
        assertEquals(PaymentModel.CardSource.NEW_CARD, payment.getCardSource());
        assertEquals("p2", payment.getPurchaseDetails().getProductId());

        click(purchase, R.id.purchase_email_log_in);
        assertTrue(Screens.started(purchase).getDataString().contains("tigoid"));
    }

    @Test
    public void savedCardIsPickedOrRemovedAndTheBalanceBuys() throws Exception {
        Screens.signIn("code-email", Screens.VISA, Screens.VISA);
        Screens.backendData().put("balance", 80000);
        PurchaseWithCardActivity purchase = openCardPromo();
        await(purchase, R.id.purchase_details_core_balance_value);
        assertEquals("Gs. 80.000", text(purchase, R.id.purchase_details_core_balance_value));

        click(purchase, R.id.purchase_details_card_payment_layout);
        RecyclerView cards = (RecyclerView) view(purchase, R.id.purchase_detail_saved_card_recyclerview);
        AppTestSupport.await(() -> view(purchase, R.id.purchase_detail_saved_card_recyclerview) != null
                && cards.getChildCount() == 2);
        cards.getChildAt(0).performClick();
        click(purchase, R.id.confirm);
        assertEquals("tok", confirmed(purchase).getSavedCards().getSelectedCard().getToken());

        view(purchase, R.id.purchase_detail_saved_card_recyclerview);
        cards.getChildAt(1).findViewById(R.id.action_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.await(() -> cards.getAdapter().getItemCount() == 1);

        click(purchase, R.id.purchase_details_core_layout);
        click(purchase, R.id.purchase_details_core_balance_success);
        Intent result = Screens.started(purchase);
        assertEquals(PurchaseResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(30000, Screens.backendData().getDouble("balance"), 0);
    }
}
