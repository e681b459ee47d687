/*
 * Static helpers shared by the payment tests through a static import. They reset the backend and
 * the card store and sign in, and they read or edit the backend's data through reflection. They
 * start each screen from the intent the previous one started, and they find views after laying the
 * window out at a fixed, tall size so lists bind all of their rows. Looking up, clicking and
 * typing all go through view(), so each lookup sees the current layout.
 */
package com.milalor.tigoshop.ui.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.base.model.payment.PaymentModel;
import com.milalor.tigoshop.base.model.payment.TopUpPaymentModel;
import com.milalor.tigoshop.data.injection.DaoInjection;
import com.milalor.tigoshop.data.injection.ShopDao;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.data.model.api.TopUpAmount;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.stub.ShopBackend;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.FeatureFlags;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import creditcard.entry.core.model.CardType;

/** The payment screens as the app starts them, laid out so that their lists hold their rows. */
final class Screens {

    /**
     * The card the tests save. Its masked number ends in 1111, like the card fillCard types, so
     * the two show the same last four digits.
     */
    static final CreditCard VISA = CreditCard.builder().setToken("tok").setCardNumber("**** 1111")
            .setCardType(CardType.VISA).setExpirationMonth("12").setExpirationYear("2030").setEnabled(true).build();

    private Screens() {
    }

    /** A fresh backend and card store holding the account's saved cards, signed in with the code. */
    static void signIn(String code, CreditCard... saved) throws Exception {
        // The backend is reset first, because the account number the cards are saved under is read
        // from its data.
        AppTestSupport.resetBackend();
        // Any cached DAO is closed and cleared, so the next provideShopDao call builds a store
        // that holds only the cards saved below.
        Field dao = DaoInjection.class.getDeclaredField("shopDao");
        dao.setAccessible(true);
        if (dao.get(null) != null) {
            ((ShopDao) dao.get(null)).close();
        }
        dao.set(null, null);
        for (CreditCard card : saved) {
            // Cards are stored under the backend account's number before the sign-in, so the
            // screens find them at once.
            DaoInjection.provideShopDao().saveCard(backendData().getJSONObject("account").getString("msisdn"), card);
        }
        AuthManager.signIn(code);
        // Feature flags come from the reset backend's config, so each test starts with the same
        // flags.
        FeatureFlags.setConfig(ShopBackend.getInstance().getConfig());
    }

    /** The backend's data, to make input for a test. */
    static JSONObject backendData() throws ReflectiveOperationException {
        // Returns the backend's own data object, not a copy of it, so a put or remove changes what
        // the backend answers from then on.
        Field data = ShopBackend.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JSONObject) data.get(ShopBackend.getInstance());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, which must be set. setup() runs the
        // activity through create, start, resume and visible.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
                .setup().get();
    }

    /** Starts the screen that the activity (or its fragment) starts next. */
    static <T extends Activity> T next(Activity from) throws Exception {
        // Used when a test goes on to the screen the activity opened.
        return start(started(from));
    }

    /** Waits for the next screen that the activity starts. */
    static Intent started(Activity from) throws InterruptedException {
        // Peeking waits without taking the intent; getNextStartedActivity then takes it, so the
        // next call sees the following start.
        AppTestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** A top-up of Gs. 10.000 for 0981123456, as the recharge tab makes it. */
    static PaymentModel topUp(TopUpAmount... more) {
        // tu10 is always first, and any extra amounts follow it in the order given.
        TopUpAmount tu10 = TopUpAmount.builder().id("tu10").type("TOPUP").name("Gs. 10.000").price(10000.0).msisdn("").build();
        List<TopUpAmount> options = new ArrayList<>(Arrays.asList(more));
        options.add(0, tu10);
        return new PaymentModel(new TopUpPaymentModel("0981123456", tu10, options));
    }

    /** Types a card into the AddCardView of the screen. */
    static void fillCard(Activity activity, boolean email) {
        // Rows of the card details: row 0 is the name and row 4 the e-mail, which is filled only
        // when email is true.
        ViewGroup details = (ViewGroup) view(activity, R.id.payment_card_detail_edit_view);
        ((TextView) details.getChildAt(0).findViewById(R.id.payment_edittext)).setText("Ana Pérez");
        type(activity, R.id.card_number_edittext, "4111111111111111");
        ((Spinner) view(activity, R.id.month_spinner)).setSelection(12);
        ((Spinner) view(activity, R.id.year_spinner)).setSelection(2);
        ((TextView) view(activity, R.id.card_cvv_layout).findViewById(R.id.payment_edittext)).setText("123");
        if (email) {
            ((TextView) details.getChildAt(4).findViewById(R.id.payment_edittext)).setText("ana@correo.com");
        }
    }

    static View view(Activity activity, int id) {
        View decor = activity.getWindow().getDecorView();
        // Measured at exactly 1080 by 8000 px and laid out on every lookup, so that RecyclerViews
        // create views for rows that a normal screen would leave unbound.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 8000);
        return decor.findViewById(id);
    }

    /** Runs the looper (and the clock, for animations) until the view shows. */
    static View await(Activity activity, int id) throws InterruptedException {
        // Each poll moves the main looper's clock on by 100 ms, so posted work and animations
        // progress until the view is shown.
        AppTestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View view = view(activity, id);
            return view != null && view.isShown();
        });
        return view(activity, id);
    }

    static void click(Activity activity, int id) {
        view(activity, id).performClick();
        // Runs the work posted by the click before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }
}
