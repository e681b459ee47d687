/*
 * Robolectric tests of AddCardView, which is the card form with its number, expiry, CVV, e-mail
 * and optional billing rows. They also test the card-type detection and the field validators
 * behind it. setUp attaches the view to a real Activity and registers a callback that stores each
 * detected card type and each set of payment details in lists. The tests fill fields, press
 * confirm, and then check those lists and the visible error views.
 */
package com.milalor.tigo.payment.ui.addCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.addCard.model.CardPaymentDetails;
import com.milalor.tigo.payment.ui.cardInput.CardNumberLayout;
import com.milalor.tigo.payment.ui.validation.AddressValidator;
import com.milalor.tigo.payment.ui.validation.CvvValidator;
import com.milalor.tigo.payment.ui.validation.EmailValidator;
import com.milalor.tigo.payment.ui.validation.NameValidator;
import com.milalor.tigo.payment.ui.validation.NitValidator;
import com.milalor.tigo.payment.ui.validation.Validator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import creditcard.entry.core.model.CardType;

/** Card entry in an AddCardView, the card type and the validators it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardEntryTest {

    private AddCardView view;
    private ViewGroup details;
    /**
     * Each onPaymentDetails call appends its argument, including null, so the index shows which
     * confirm produced it.
     */
    private final List<CardPaymentDetails> paid = new ArrayList<>();
    private final List<CardType> types = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new AddCardView(activity);
        activity.setContentView(view);
        details = view.findViewById(R.id.payment_card_detail_edit_view);
        // Only the card type and the payment details are recorded; errors and cancel are ignored.
        view.setAddCardViewCallback(new AddCardView.Callback() {
            public void onCardTypeChanged(CardType cardType) { types.add(cardType); }
            public void onPaymentDetails(CardPaymentDetails paymentDetails) { paid.add(paymentDetails); }
            public void onError(String error) { }
            public void onCancelled() { }
        });
    }

    /**
     * Each input row holds its EditText under the same id, so the row decides which field is
     * meant.
     */
    private EditText field(View row) {
        return row.findViewById(R.id.payment_edittext);
    }

    private void fill(String cvv) {
        // Row 0 of the details group is the name and row 4 is the e-mail, as used throughout these
        // tests.
        field(details.getChildAt(0)).setText("Ana Pérez");
        ((EditText) view.findViewById(R.id.card_number_edittext)).setText("4111111111111111");
        ((Spinner) view.findViewById(R.id.month_spinner)).setSelection(12);
        ((Spinner) view.findViewById(R.id.year_spinner)).setSelection(2);
        // The CVV is a parameter, so the same filling gives a valid form with "123" and an invalid
        // one with "12".
        field(view.findViewById(R.id.card_cvv_layout)).setText(cvv);
        field(details.getChildAt(4)).setText("ana@correo.com");
    }

    @Test
    public void confirmBuildsPaymentDetailsWithBillingRows() {
        fill("123");
        // This click reveals the billing group, whose row 0 is the invoice name and row 1 is the
        // NIT.
        view.findViewById(R.id.payment_more_item_selection).performClick();
        View billing = view.findViewById(R.id.payment_card_additional_detail_edit_view);
        field(((ViewGroup) billing).getChildAt(0)).setText("Ana Pérez");
        field(((ViewGroup) billing).getChildAt(1)).setText("1234567-8");
        view.findViewById(R.id.confirm).performClick();

        CardPaymentDetails result = paid.get(0);
        // The number starting with 4 reported VISA through onCardTypeChanged before confirm.
        assertEquals(CardType.VISA, types.get(0));
        assertEquals("4111111111111111", result.getCardNumber());
        // Spinner position 12 yields expiration month 12.
        assertEquals(12, result.getExpirationMonth());
        assertEquals("123", result.getCvv());
        assertEquals("ana@correo.com", result.getEmail());
        // The billing values arrive inside the additional info of the payment details.
        assertEquals("1234567-8", result.getAdditionalInfo().getNit());
    }

    @Test
    public void invalidFieldShowsItsErrorAndNoCallback() {
        // A two-digit CVV makes only that field invalid.
        fill("12");
        view.findViewById(R.id.confirm).performClick();

        TextView error = view.findViewById(R.id.card_cvv_layout).findViewById(R.id.payment_edittext_error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The CVV row shows its own error text and confirm delivers nothing.
        assertEquals(view.getContext().getString(R.string.cvv_error), error.getText().toString());
        assertTrue(paid.isEmpty());
    }

    @Test
    public void optionsDoWhatTheySay() {
        // The handler supplies stored billing values, and they are written into the billing rows
        // straight away.
        view.setAdditionalInfoHandler(() -> new AdditionalCardDetailsEditView.AdditionalValues() {
            public String getInvoiceName() { return "Ana"; }
            public String getNit() { return "987654-3"; }
            public String getAddress() { return "Zona 1"; }
        });
        View billing = view.findViewById(R.id.payment_card_additional_detail_edit_view);
        assertEquals("987654-3", field(((ViewGroup) billing).getChildAt(1)).getText().toString());

        // hideCheckBox hides the toggle that reveals billing, and setEmail fills the e-mail and
        // disables its field.
        view.hideCheckBox();
        view.setConfirmText("Comprar");
        view.setEmail("ana@correo.com");
        assertEquals(View.GONE, view.findViewById(R.id.payment_more_item_selection).getVisibility());
        assertEquals("Comprar", ((TextView) view.findViewById(R.id.confirm)).getText().toString());
        assertFalse(field(details.getChildAt(4)).isEnabled());

        // After lockCardDetails the e-mail row is gone, and an empty e-mail no longer blocks
        // confirm: one payment is delivered.
        view.lockCardDetails();
        assertEquals(View.GONE, details.getChildAt(4).getVisibility());
        fill("123");
        field(details.getChildAt(4)).setText("");
        view.findViewById(R.id.confirm).performClick();
        assertEquals(1, paid.size());

        // with validation off and no card typed, the screen gets null to pay with a saved card
        view.setEnableCardValidation(false);
        ((EditText) view.findViewById(R.id.card_number_edittext)).setText("");
        view.findViewById(R.id.confirm).performClick();
        // Entry 1 is the null delivered by the second confirm.
        assertNull(paid.get(1));
    }

    @Test
    public void cardTypeFollowsPrefixAndNumberNeedsLuhn() {
        CardNumberLayout layout = view.findViewById(R.id.card_number_layout);
        EditText number = view.findViewById(R.id.card_number_edittext);
        TextView error = view.findViewById(R.id.error_textview);

        number.setText("5500000000000004");
        // The main-looper clock is advanced by one second before the first checks, so any posted
        // or delayed work that updates the type and icon has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(CardType.MASTERCARD, layout.getCardType());
        assertEquals(R.drawable.ic_mastercard_icon,
                shadowOf(((ImageView) view.findViewById(R.id.card_icon)).getDrawable()).getCreatedFromResId());
        // 5500000000000004 passes the Luhn sum: the leftmost 5 doubled gives 10, so 1, plus the
        // second 5, plus the final 4 makes 10.
        assertTrue(layout.validateCardNumber());

        // 4111111111111111 sums to 30 under Luhn; changing the last digit to 2 makes 31, so the
        // type stays VISA but the number fails.
        number.setText("4111111111111112");
        assertEquals(CardType.VISA, layout.getCardType());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertFalse(layout.validateCardNumber());

        // A single 9 matches no card prefix, so the type is INVALID and the error shows.
        number.setText("9");
        assertEquals(CardType.INVALID, layout.getCardType());
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    /**
     * Each rule is checked with one accepted input and one rejected input.
     */
    private static void check(Validator validator, String valid, String invalid) {
        assertTrue(validator.isValid(valid));
        assertFalse(validator.isValid(invalid));
    }

    @Test
    public void validatorsRules() {
        // A digit in a name is rejected, while spaces, an accent and an apostrophe are accepted.
        check(new NameValidator(), "Ana María O'Neil", "Ana 3");
        // "CF" is accepted as a NIT but "12-34-5" is rejected; a whitespace-only address and a CVV
        // with a letter also fail.
        check(new NitValidator(), "CF", "12-34-5");
        check(new AddressValidator(), "Ciudad", "  ");
        check(new CvvValidator(), "123", "12a");
        check(new EmailValidator(false), "ana@correo.com", "ana@");
        // an empty e-mail passes only where the e-mail is optional
        assertTrue(new EmailValidator(true).isValid("") && !new EmailValidator(false).isValid(""));
    }
}
