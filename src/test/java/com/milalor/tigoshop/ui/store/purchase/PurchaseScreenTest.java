/*
 * Drives the purchase screens, PurchaseActivity, PurchaseResultActivity and the two up-sell
 * activities, under Robolectric, each built directly from the intent the store or the previous
 * screen would send. request turns a catalogue product into a PurchaseRequest; purchase opens the
 * confirmation; accept clicks accept and returns the intent the confirmation starts next, which
 * result feeds to PurchaseResultActivity, so one id runs the whole confirm, buy and result chain.
 * The backend balance and lend limit are shared state, reset in @Before, that tests check after
 * buying. Dialog text, row text and the offline switch come from StoreScreenTest.
 */
package com.milalor.tigoshop.ui.store.purchase;

import static com.milalor.tigoshop.AppTestSupport.await;
import static com.milalor.tigoshop.AppTestSupport.nextStarted;
import static com.milalor.tigoshop.ui.store.StoreScreenTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.stub.ShopBackend;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.home.HomeActivity;
import com.milalor.tigoshop.ui.lvi.store.products.Product;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.ui.store.StoreScreenTest;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseResultViewModel;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.SessionManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** The purchase screens as the store opens them: confirm, Tigo Money, prerequisites, result, up-sells. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseScreenTest {

    @Before
    public void signIn() throws Exception {
        // Same order as the store tests: reset, sign in, then load the flags from the fresh
        // config, since one test below turns a flag off.
        AppTestSupport.resetBackend();
        AuthManager.signIn("code-phone");
        FeatureFlags.setConfig(ShopBackend.getInstance().getConfig());
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The request the store makes for a catalogue product, or for a product the backend lacks. */
    private static PurchaseRequest request(String id) throws Exception {
        // Id "x" builds a minimal DATA product that the backend's catalogue lacks; any other id is
        // fetched by id and its first entry taken, so it must exist in the catalogue.
        JSONObject json = id.equals("x") ? new JSONObject().put("id", "x").put("name", "X").put("category", "DATA")
                : ShopBackend.getInstance().productsById(Collections.singletonList(id)).getJSONObject(0);
        return new PurchaseRequest(new Product(json));
    }

    private static ActivityController<PurchaseActivity> purchase(String id) throws Exception {
        // newIntent is the screen's own factory, so the extras match what the store sends.
        Intent intent = PurchaseActivity.newIntent(app(), request(id));
        return Robolectric.buildActivity(PurchaseActivity.class, intent).setup();
    }

    /** Accepts the purchase and answers the result screen it opens. */
    private static Intent accept(String id) throws Exception {
        PurchaseActivity screen = purchase(id).get();
        click(screen.findViewById(R.id.accept_button));
        // The purchase completes asynchronously, so the next intent is polled for; the
        // confirmation must finish itself once it starts the result screen.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(screen.isFinishing());
        // getNextStartedActivity removes the intent from the queue, so later nextStarted calls see
        // only what the result screen starts.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static PurchaseResultActivity result(Intent intent) {
        return Robolectric.buildActivity(PurchaseResultActivity.class, intent).setup().get();
    }

    /** Clicks a view bound by ButterKnife, and lets its debounce end so that the next click counts. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity activity, int id) throws Exception {
        RecyclerView list = activity.findViewById(id);
        // The adapter is expected to be set already here; only its row count is polled. The 1000
        // by 5000 px layout binds the rows.
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }

    @Test
    public void theConfirmationShowsTheProductAndBuysItFromTheBalance() throws Exception {
        PurchaseActivity screen = purchase("d1").get();
        assertEquals("Internet 1 GB", text(screen, R.id.purchase_name));
        assertEquals("Válido por 1 día", text(screen, R.id.purchase_validity));
        assertEquals("1 GB para navegar", text(screen, R.id.purchase_details_description));
        // d1 has one resource, so one child view is added to the resources layout.
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.purchase_details_resources_layout)).getChildCount());
        assertEquals("Saldo", text(screen, R.id.payment_method_title));
        assertEquals("Gs. 5.000", text(screen, R.id.payment_method_price));
        click(screen.findViewById(R.id.cancel_button));
        // Cancel only finishes the screen; the buy below uses a fresh screen.
        assertTrue(screen.isFinishing());

        Intent success = accept("d1");
        assertEquals(PurchaseResultActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(PurchaseResultViewModel.Status.SUCCESS,
                ((PurchaseResultViewModel) success.getParcelableExtra("PurchaseResultViewModel")).getStatus());
        // Paid from the balance: 20.000 before, minus d1's 5.000, leaves Gs. 15.000.
        assertEquals("Gs. 15.000", ShopBackend.getInstance().storeBalance());
    }

    @Test
    public void theResultLeadsOnByTheOutcome() throws Exception {
        // success with up-sells: the optional products
        PurchaseResultActivity screen = result(accept("d1"));
        click(screen.findViewById(R.id.purchase_result_next_text));
        // d1 has up-sells, so "next" leads to the optional products.
        assertEquals(UpSellOptionalActivity.class.getName(), nextStarted(screen));

        // refused for want of balance: the balance stays and a lend is offered
        screen = result(accept("d2"));
        assertEquals("Saldo insuficiente", text(screen, R.id.purchase_result_status_text));
        // The failed d2 leaves the 15.000 left after the first d1 purchase unchanged.
        assertEquals("Gs. 15.000", ShopBackend.getInstance().storeBalance());
        // After this refusal even back leads on, to the lend offer.
        screen.onBackPressed();
        assertEquals(UpSellLendActivity.class.getName(), nextStarted(screen));

        // an unknown product fails without a lend: the screen just closes
        screen = result(accept("x"));
        assertEquals("Producto no encontrado", text(screen, R.id.purchase_result_status_text));
        click(screen.findViewById(R.id.purchase_result_next_text));
        // nextStarted is null because nothing was started; the result screen only finishes.
        assertNull(nextStarted(screen));
        assertTrue(screen.isFinishing());

        // success without up-sells but with a plan: Home opens the favourite plan
        screen = result(accept("v2"));
        click(screen.findViewById(R.id.purchase_result_next_text));
        Intent home = shadowOf(screen).getNextStartedActivity();
        // v2 has no up-sells, so Home opens with a FAVORITES link whose value is the plan,
        // "amigos".
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        AppLink link = home.getParcelableExtra("APP_LINK_KEY");
        assertEquals(AppLinkType.FAVORITES, link.getType());
        assertEquals("amigos", link.getValue());
    }

    @Test
    public void theTigoMoneyGateOffersRechargeOrChecksThePendingPurchase() throws Exception {
        ActivityController<PurchaseActivity> controller = purchase("d1");
        PurchaseActivity screen = controller.get();
        // The recharge promo is inflated after an asynchronous check, so it is polled for.
        await(() -> screen.findViewById(R.id.recharge_button) != null);
        // a second start asks no more: the promo is inflated once
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.recharge_button).performClick();
        assertTrue(screen.isFinishing());
        // The store opens only after a posted delay, hence the 500 ms advance before reading the
        // intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(AppLinkType.RECHARGE, ((AppLink) store.getParcelableExtra("APP_LINK_KEY")).getType());

        // the product of the pending purchase: buying is off, the button checks the purchase
        ShopBackend.getInstance().tigoMoneyLink("s1");
        // s1 is now the product of the pending purchase, so the screen turns buying off and offers
        // the check instead.
        PurchaseActivity pending = purchase("s1").get();
        await(() -> pending.findViewById(R.id.open_tigo_money_button) != null);
        assertFalse(pending.findViewById(R.id.accept_button).isEnabled());
        assertEquals("Tenés una compra con Tigo Money pendiente", text(pending, R.id.promo_title));
        pending.findViewById(R.id.open_tigo_money_button).performClick();
        // This button, too, starts the store only after a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        store = shadowOf(pending).getNextStartedActivity();
        assertEquals(AppLinkType.TIGOMONEY_PURCHASE, ((AppLink) store.getParcelableExtra("APP_LINK_KEY")).getType());
    }

    @Test
    public void theWalletOpensByItsLinkOrOffersARetry() throws Exception {
        PurchaseActivity screen = purchase("v1").get();
        await(() -> screen.findViewById(R.id.open_tigo_money_button) != null);
        screen.findViewById(R.id.open_tigo_money_button).performClick();
        // Opening the wallet finishes the screen asynchronously; the intent carries the backend's
        // link and v1 is stored as the pending purchase.
        await(screen::isFinishing);
        assertEquals("tigomoney://pay?product=v1", shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals("v1", SessionManager.getInstance().getPendingPurchase().getId());

        PurchaseActivity unknown = purchase("x").get();
        await(() -> unknown.findViewById(R.id.open_tigo_money_button) != null);
        unknown.findViewById(R.id.open_tigo_money_button).performClick();
        // Product "x" has no wallet link, so an error dialog shows and the confirmation stays open
        // and visible.
        await(() -> dialogText().equals("No pudimos abrir Tigo Money"));
        assertFalse(unknown.isFinishing());
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.purchase_layout).getVisibility());

        // in-app purchase off, buying a Tigo Money product asks for its link under one progress
        // dialog; offline, the link fails and no progress dialog stays
        FeatureFlags.setConfig(ShopBackend.getInstance().getConfig().put("tigoMoneyInAppPurchaseEnabled", false));
        // Offline, so the link request fails; the progress dialog must be dismissed, not merely
        // covered by a later dialog.
        StoreScreenTest.offline();
        PurchaseActivity wallet = purchase("s1").get();
        click(wallet.findViewById(R.id.accept_button));
        await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // Checks every dialog shown, since a progress dialog hidden behind a later one would still
        // be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void prerequisitesComeFirstAndARowOrNoThanksGoesOn() throws Exception {
        PurchaseActivity screen = purchase("c1").get();
        // c1 lists d1 as a prerequisite, so the screen shows it before c1 can be bought.
        RecyclerView list = list(screen, R.id.product_prerequisite_recyclerView);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Internet 1 GB", StoreScreenTest.text(row, R.id.product_name));
        // Choosing the prerequisite finishes this screen, as does "no thanks" on a second one.
        row.findViewById(R.id.product_item_layout).performClick();
        assertTrue(screen.isFinishing());

        PurchaseActivity declined = purchase("c1").get();
        declined.findViewById(R.id.no_thanks_button).performClick();
        assertTrue(declined.isFinishing());
    }

    @Test
    public void theLendUpSellBuysALendOrOpensTheStoreOnError() throws Exception {
        // The lend offer is built for the refused product, d2.
        Intent intent = UpSellLendActivity.createIntent(app(), "d2");
        UpSellLendActivity screen = Robolectric.buildActivity(UpSellLendActivity.class, intent).setup().get();
        View row = list(screen, R.id.upsell_lend_recyclerView).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Préstamo Gs. 5.000", StoreScreenTest.text(row, R.id.product_name));
        row.findViewById(R.id.product_item_layout).performClick();
        PurchaseRequest lend = shadowOf(screen).getNextStartedActivity().getParcelableExtra("PurchaseViewModel");
        assertEquals("l1", lend.getProductId());
        // a lend adds its amount to the balance out of the lend available
        accept("l1");
        // The lend adds its 5.000 to the fresh balance of 20.000, giving Gs. 25.000, and lowers
        // the lend limit to 5000.
        assertEquals("Gs. 25.000", ShopBackend.getInstance().storeBalance());
        assertEquals(5000, ShopBackend.getInstance().getBalances().getLong("lendLimit"));

        AppTestSupport.resetBackend();
        StoreScreenTest.offline();
        UpSellLendActivity failed = Robolectric.buildActivity(UpSellLendActivity.class, intent).setup().get();
        list(failed, R.id.upsell_lend_recyclerView).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.upsell_lend_fake_product_layout).performClick();
        Intent store = shadowOf(failed).getNextStartedActivity();
        assertEquals(AppLinkType.RECHARGE, ((AppLink) store.getParcelableExtra("APP_LINK_KEY")).getType());
    }

    @Test
    public void theOptionalUpSellShowsItsProductsAndEveryExitGoesHome() throws Exception {
        Intent intent = UpSellOptionalActivity.createIntent(app(),
                new ArrayList<>(Collections.singletonList("v1")), "d1", "plan5");
        UpSellOptionalActivity screen = Robolectric.buildActivity(UpSellOptionalActivity.class, intent).setup().get();
        View row = list(screen, R.id.upsell_optional_recyclerView).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("30 minutos", StoreScreenTest.text(row, R.id.product_name));
        row.findViewById(R.id.product_item_layout).performClick();
        assertTrue(screen.isFinishing());
        click(screen.findViewById(R.id.upsell_optional_next_text));
        // Tapping the row and then "next" each queued a Home intent; getNextStartedActivity reads
        // them in order and both carry plan5.
        for (int exit = 0; exit < 2; exit++) {
            Intent home = shadowOf(screen).getNextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertEquals("plan5", ((AppLink) home.getParcelableExtra("APP_LINK_KEY")).getValue());
        }
    }
}
