/*
 * Robolectric tests for the payment views: the saved-card list, the confirmation summary, the
 * order result panels and the order details. Each test builds a view, attaches it to a FrameLayout
 * in a real Activity through show, then clicks its children. Listeners are either lambdas or
 * proxies from recorder, and all of them append to the shared calls list. The tests then assert
 * both the shown texts and the exact order of those recorded calls.
 */
package com.milalor.tigo.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.cardmanagement.CardManagementView;
import com.milalor.tigo.payment.ui.cardmanagement.model.CardItem;
import com.milalor.tigo.payment.ui.confirmation.PaymentConfirmationView;
import com.milalor.tigo.payment.ui.confirmation.model.ConfirmationViewModel;
import com.milalor.tigo.payment.ui.orederResult.OrderDetailsLayout;
import com.milalor.tigo.payment.ui.orederResult.OrderResultLayout;
import com.milalor.tigo.payment.ui.orederResult.model.OrderResultModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import creditcard.entry.core.model.CardType;

/** Saved cards, payment confirmation and order result views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentViewsTest {

    private Activity activity;
    private FrameLayout root;
    /**
     * A new list for each test, because JUnit creates a new instance of the test class per test.
     * Within one test it collects calls from every view and listener in order.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() drives the Activity through create, start and resume, so the views added later
        // are attached to a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private <T extends View> T show(T view) {
        // Only one view is shown at a time; the previous one is detached first.
        root.removeAllViews();
        root.addView(view);
        // Runs pending main-looper work, such as layout and RecyclerView binding, so children
        // exist before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** A listener of the given type that records the names of the methods called on it. */
    private <T> T recorder(Class<T> type) {
        // A dynamic proxy implements any listener interface. Each call records only the method
        // name, so assertions compare names like "onCancel".
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    // Returning null fits void listener methods; a method with a primitive return
                    // type would fail on this value.
                    return null;
                }));
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void savedCardsAreShownSelectedAndAdded() {
        CardItem visa = new CardItem.CardFormBuilder().setId("1").setNumber("4111111111111111")
                .setExpiration("12/30").setType(CardType.VISA).build();
        CardItem master = new CardItem.CardFormBuilder().setId("2").setNumber("5500000000000004")
                .setExpiration("01/29").setType(CardType.MASTERCARD).build();
        CardManagementView view = new CardManagementView(activity);
        // The select listener records the card id, so a click on the second card adds "select 2".
        view.showCards(1, Arrays.asList(visa, master), v -> calls.add("add"),
                card -> calls.add("select " + card.getId()));
        show(view);

        RecyclerView list = view.findViewById(R.id.card_list);
        // Both cards are bound as rows once show has idled the looper.
        assertEquals(2, list.getChildCount());
        // Only the last four digits are shown: 4111111111111111 becomes "**** 1111".
        assertEquals("**** 1111", text(list.getChildAt(0), R.id.card_number));
        list.getChildAt(1).performClick();
        // Idles again so the rebinding after the click has run before the row label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(master, view.getSelectedCreditCard());
        // The chosen row's button now reads "Elegida".
        assertEquals("Elegida", text(list.getChildAt(1), R.id.action_button));

        assertEquals("Usar otra tarjeta", text(view, R.id.card_management_bottom_action));
        view.findViewById(R.id.card_management_bottom_action).performClick();
        // The select call comes before the add call because the row was clicked first.
        assertEquals(Arrays.asList("select 2", "add"), calls);

        // three cards: the limit message, which neither adds nor stays bold
        view.showCards(1, Arrays.asList(visa, master, visa), v -> calls.add("add"), card -> { });
        TextView limit = view.findViewById(R.id.card_management_bottom_action);
        limit.performClick();
        // Still two entries, so the click on the limit message added nothing.
        assertEquals(2, calls.size());
        // The limit text is not drawn in the bold default face.
        assertNotEquals(Typeface.DEFAULT_BOLD, limit.getTypeface());
    }

    @Test
    public void confirmationShowsSummaryAndConfirms() {
        PaymentConfirmationView view = new PaymentConfirmationView(activity);
        // The recorder stands in for the confirmation listener, so every click is checked by
        // method name.
        view.setOnClickListener(recorder(PaymentConfirmationView.ConfirmationListener.class));
        view.setViewModel(new ConfirmationViewModel.ConfirmationViewModelBuilder().setNameOnCard("Ana Pérez")
                .setCardNumber("5500000000000004").setCardType(CardType.MASTERCARD).setNationalIdEnabled(true)
                .setNationalIdTitle("NIT").setNationalId("CF").setPhoneNumber("55512345")
                .setDescription("5 GB por 7 días").setProductName("Paquete 5 GB").build());
        show(view);

        RecyclerView list = view.findViewById(R.id.list_view);
        // The summary is a list of four rows; the first three are checked by their text.
        assertEquals(4, list.getChildCount());
        assertEquals("Paquete 5 GB", text(list.getChildAt(0), R.id.confirmation_title));
        // The card row joins the name, the masked card ending 0004 and "NIT: CF" with line breaks,
        // because national id display is enabled.
        assertEquals("Ana Pérez\n**** 0004\nNIT: CF", text(list.getChildAt(1), R.id.confirmation_text));
        assertEquals("55512345\n5 GB por 7 días", text(list.getChildAt(2), R.id.confirmation_text));
        list.getChildAt(1).performClick();
        view.findViewById(R.id.payment_cancel_button).performClick();
        view.findViewById(R.id.payment_confirm_button).performClick();
        // Clicking the card row, Cancel and Confirm calls onDetails, onCancel and onRecharge, in
        // that order.
        assertEquals(Arrays.asList("onDetails", "onCancel", "onRecharge"), calls);
    }

    private OrderResultLayout result(OrderResultModel model) {
        OrderResultLayout view = new OrderResultLayout(activity);
        // Every result view gets the same amount, number, card, method and order id; only the
        // status and flags differ between cases.
        view.bind(model.setAmount("Q50.00").setPhoneNumber("55512345").setMaskedCard("**** 1111")
                .setPaymentMethod("VISA").setOrderId("A-77"), recorder(OrderResultLayout.OrderResultListener.class));
        // The entrance animation is started before the view is attached, then show idles the
        // looper.
        view.playEntranceAnimation();
        return show(view);
    }

    @Test
    public void orderResultShowsPanelsAndCallsItsListener() {
        // Status 0 without a saved card shows the new-card panel, whose amount label reads "Monto:
        // Q50.00".
        OrderResultLayout success = result(new OrderResultModel().setStatus(0));
        assertEquals(View.VISIBLE, success.findViewById(R.id.order_result_new_card_layout).getVisibility());
        assertEquals("Monto: Q50.00", text(success, R.id.order_result_new_card_amount));
        success.findViewById(R.id.order_result_new_card_more_details).performClick();
        success.findViewById(R.id.order_result_new_card_add_card_button).performClick();
        success.findViewById(R.id.order_result_next_text).performClick();

        // Status 0 with a saved card shows the saved-card panel with order id A-77.
        OrderResultLayout saved = result(new OrderResultModel().setStatus(0).setSavedCard(true));
        assertEquals(View.VISIBLE, saved.findViewById(R.id.order_result_saved_card_layout).getVisibility());
        assertEquals("A-77", text(saved, R.id.order_saved_card_order_id));
        saved.findViewById(R.id.order_result_saved_card_take_screenshot).performClick();

        // Status 2 shows the error panel with the given message.
        OrderResultLayout failed = result(new OrderResultModel().setStatus(2).setErrorMessage("Tarjeta rechazada"));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.order_result_error_layout).getVisibility());
        assertEquals("Tarjeta rechazada", text(failed, R.id.order_result_error_text1));
        failed.findViewById(R.id.order_result_error_retry_button).performClick();
        failed.findViewById(R.id.order_result_next_text).performClick();
        // The six names come from the three layouts in the order their buttons were clicked, since
        // all of them share one list.
        assertEquals(Arrays.asList("onMoreDetails", "onAddCard", "onLater", "onTakeScreenshot", "onRetry", "onNext"),
                calls);

        OrderDetailsLayout details = new OrderDetailsLayout(activity);
        details.bind(new OrderResultModel().setProductName("Paquete 5 GB").setPaymentMethod("VISA")
                .setTransactionId("T-1"), recorder(OrderDetailsLayout.OrderDetailsListener.class));
        show(details);
        assertEquals("T-1", text(details, R.id.order_saved_card_transaction_id));
        // No payment date was set, so the view shows "No disponible".
        assertEquals("No disponible", text(details, R.id.order_saved_card_payment_date));
        details.findViewById(R.id.order_details_take_screenshot).performClick();
        details.findViewById(R.id.order_details_next_text).performClick();
        // Entries 6 and 7 belong to the details view, because the first six came from the result
        // views above.
        assertEquals(Arrays.asList("onTakeScreenshot", "onNext"), calls.subList(6, 8));
    }
}
