/*
 * Drives StoreActivity under Robolectric against the ShopBackend singleton, which the @Before
 * method resets and signs in to, so each test starts from the same catalogue, balance and config.
 * A test opens the store with open, optionally carrying an app link, then uses list to wait for a
 * tab's RecyclerView to fill and force a layout so view holders exist, and reads or clicks those
 * rows through row and text. Loads finish asynchronously, so every check on loaded content polls
 * through await or idles the main looper first. offline, dialogText and text are public so the
 * purchase tests reuse them.
 */
package com.milalor.tigoshop.ui.store;

import static com.milalor.tigoshop.AppTestSupport.await;
import static com.milalor.tigoshop.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.base.adapter.CardAdapter;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.stub.ShopBackend;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.lvi.store.recharge.TopUpModel;
import com.milalor.tigoshop.ui.lvi.store.recharge.TopUpWithCreditCardLvi;
import com.milalor.tigoshop.ui.store.products.ProductsFragment;
import com.milalor.tigoshop.ui.store.promos.PromosFragment;
import com.milalor.tigoshop.ui.store.purchase.PurchaseActivity;
import com.milalor.tigoshop.ui.store.purchase.model.PendingPurchase;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseResultViewModel;
import com.milalor.tigoshop.ui.store.purchase.purchasewithcard.PurchaseWithCardActivity;
import com.milalor.tigoshop.ui.store.recharge.RechargeFragment;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.SessionManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/** The store as Home, a banner or a link opens it: tabs, balance, promos, products, banners, recharge. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreenTest {

    @Before
    public void signIn() throws Exception {
        // The backend is reset before signing in, and the flags are then loaded from the config of
        // that fresh backend, so catalogue or config edits made by one test do not reach the next.
        AppTestSupport.resetBackend();
        AuthManager.signIn("code-phone");
        FeatureFlags.setConfig(ShopBackend.getInstance().getConfig());
    }

    /** The device goes offline: every backend call fails from now on. */
    public static void offline() {
        // Clearing the active network info makes ConnectivityManager report no network; callers
        // reset the backend first and then open a fresh screen, so the failure shows on that
        // screen's first load.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Puts the parsed AppLink under "APP_LINK_KEY", the same extra the store's own banner intent
     * is checked for below; a null link opens the store with no link extra, and setup() runs
     * create, start and resume before returning.
     */
    static ActivityController<StoreActivity> open(String link) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (link != null) {
            intent.putExtra("APP_LINK_KEY", AppLink.fromUri(Uri.parse(link)));
        }
        return Robolectric.buildActivity(StoreActivity.class, intent).setup();
    }

    static Fragment tab(StoreActivity store) {
        // The visible tab is whatever fragment sits in store_tab_container, so this is null until
        // a tab has been attached.
        return store.getSupportFragmentManager().findFragmentById(R.id.store_tab_container);
    }

    /** The tab's list once it holds at least {@code count} rows, laid out so that its rows are bound. */
    static RecyclerView list(StoreActivity store, int id, int count) throws Exception {
        RecyclerView list = store.findViewById(id);
        // The adapter can still be null while the tab's data loads, so the condition checks it
        // before counting; count is a lower bound, not an exact size.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        // Without a measure and layout pass RecyclerView binds no holders and
        // findViewHolderForAdapterPosition returns null; the 1000 by 10000 px box is tall enough
        // to bind every row these tests read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // Throws NullPointerException when the position has no bound holder, for example when
        // list() was not called first or the row lies beyond the laid-out height.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        // Throws ClassCastException if the id is not a TextView and NullPointerException if the
        // row lacks it.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The message of the dialog shown last, or "". */
    public static String dialogText() {
        // Either null case, no dialog yet or a dialog without the standard android.R.id.message
        // view, gives "", so an await comparing the text just keeps polling.
        TextView message = ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void theStoreShowsItsFourTabsAndTheBalance() throws Exception {
        StoreActivity store = open(null).get();
        TabLayout tabs = store.findViewById(R.id.store_tab_layout);
        // The balance appears only after the backend answers, so it is polled rather than read
        // once.
        assertEquals(4, tabs.getTabCount());
        await(() -> ((TextView) store.findViewById(R.id.store_tbar_balance)).getText().toString().equals("Saldo: Gs. 20.000"));
        // The two middle tabs share ProductsFragment; later tests show that position 1 is the data
        // tab and position 2 the voice tab.
        Class<?>[] fragments = {PromosFragment.class, ProductsFragment.class, ProductsFragment.class, RechargeFragment.class};
        for (int i = 0; i < 4; i++) {
            tabs.getTabAt(i).select();
            // Idling runs whatever the tab selection posted, so the container holds the new
            // fragment before its class is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], tab(store).getClass());
        }
    }

    @Test
    public void aLinkOpensItsTabAndItem() throws Exception {
        ActivityController<StoreActivity> controller = open("com.tigo.shop://data?product_id=d1");
        StoreActivity store = controller.get();
        // The purchase is checked only after the products list has rows, because the linked item
        // d1 is opened once the data tab has loaded.
        list(store, R.id.products_recyclerView, 3);
        assertEquals(PurchaseActivity.class.getName(), nextStarted(store));
        TabLayout tabs = store.findViewById(R.id.store_tab_layout);
        assertEquals(1, tabs.getSelectedTabPosition());

        Intent voice = new Intent().putExtra("APP_LINK_KEY", AppLink.fromUri(Uri.parse("com.tigo.shop://voice")));
        // A new intent reaches a running activity only between pause and resume; the idle
        // afterwards lets the tab switch to voice, position 2 with tag VOICE, before it is
        // checked.
        controller.pause().newIntent(voice).resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabs.getSelectedTabPosition());
        assertEquals(StoreActivity.StoreTab.VOICE, tabs.getTabAt(tabs.getSelectedTabPosition()).getTag());
    }

    @Test
    public void promosWithBannersStartTheirPurchaseOrShowTheRetryRow() throws Exception {
        StoreActivity store = open(null).get();
        // Rows 0 and 1 are banners and rows 2 and 3 promos; the balance promo opens
        // PurchaseActivity and the card promo opens PurchaseWithCardActivity.
        RecyclerView list = list(store, R.id.promos_recyclerView, 4);
        assertEquals("Duplicá tus GB", text(row(list, 1), R.id.product_banner_title));
        assertEquals("Promo 3 GB", text(row(list, 2), R.id.promo_title));
        row(list, 2).findViewById(R.id.promo_item_layout).performClick();
        assertEquals(PurchaseActivity.class.getName(), nextStarted(store));
        row(list, 3).findViewById(R.id.promo_item_layout).performClick();
        assertEquals(PurchaseWithCardActivity.class.getName(), nextStarted(store));

        // Reset before going offline, so the second store starts from clean data and its first
        // promos load fails, showing error_layout.
        AppTestSupport.resetBackend();
        offline();
        StoreActivity failed = open(null).get();
        await(() -> failed.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPromoRowReboundWithoutAnImageKeepsItsIcon() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "promo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 4 by 4 PNG in the cache dir gives Picasso a local file that loads without
            // network.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first promo in the backend is the row at adapter position 2, after the two banners.
        ShopBackend.getInstance().promos().getJSONObject(0).put("imageUrl", Uri.fromFile(image).toString());
        RecyclerView list = list(open(null).get(), R.id.promos_recyclerView, 4);
        // the row loading "Promo 3 GB"'s image is rebound to "Promo con tarjeta", which has none
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(2);
        // Binding position 3 onto the holder that is still loading position 2's image is what a
        // scroll does when it recycles a row mid-load.
        list.getAdapter().bindViewHolder(holder, 3);
        ImageView icon = holder.itemView.findViewById(R.id.promo_icon);
        // Captured right after the rebind, so it is the icon position 3 shows without an image;
        // the final assertSame proves the late load did not replace it.
        Drawable fallback = icon.getDrawable();
        // the same image fetched joins the row's load, so it ends with it
        AtomicBoolean loaded = new AtomicBoolean();
        Picasso.with(RuntimeEnvironment.getApplication()).load(Uri.fromFile(image)).fetch(new Callback.EmptyCallback() {
            @Override
            public void onSuccess() {
                loaded.set(true);
            }
        });
        // Picasso answers in batches, 200 ms apart on the looper's clock
        await(() -> {
            // Each poll moves the looper clock 100 ms, so pending batches get delivered without
            // waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return loaded.get();
        });
        assertSame(fallback, icon.getDrawable());
    }

    @Test
    public void productsAreGroupedAndATapStartsTheirPurchase() throws Exception {
        StoreActivity store = open("com.tigo.shop://data").get();
        // Waits for at least 6 rows but reads row 7 too, which the 10000 px layout also binds.
        RecyclerView list = list(store, R.id.products_recyclerView, 6);
        // the banners, then DATA: d1, d2 and COMBO: c1, each group under its header, each product over its resources
        assertEquals("Paquetes de internet", text(row(list, 2), R.id.product_group_header_text));
        assertEquals("Internet 1 GB", text(row(list, 3), R.id.product_name));
        assertEquals("1 GB de datos", text(row(list, 4), R.id.resource_description));
        assertEquals("Combos", text(row(list, 7), R.id.product_group_header_text));
        row(list, 3).findViewById(R.id.product_item_layout).performClick();
        Intent purchase = shadowOf(store).getNextStartedActivity();
        // The tapped product travels as a PurchaseRequest under the "PurchaseViewModel" extra; d1
        // is the first DATA product, row 3.
        PurchaseRequest request = purchase.getParcelableExtra("PurchaseViewModel");
        assertEquals("d1", request.getProductId());

        AppTestSupport.resetBackend();
        offline();
        // The voice link shows the same error layout as the promos tab when the products load
        // fails.
        StoreActivity failed = open("com.tigo.shop://voice").get();
        await(() -> failed.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBannerOpensItsLinkOrStaysHiddenOnceDismissed() throws Exception {
        StoreActivity store = open(null).get();
        RecyclerView list = list(store, R.id.promos_recyclerView, 4);
        // banners are inserted at the top one by one, so the second comes first
        row(list, 0).performClick();
        Intent web = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://tigo.example/promo", web.getDataString());
        row(list, 1).performClick();
        Intent app = shadowOf(store).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("d2", ((AppLink) app.getParcelableExtra("APP_LINK_KEY")).getProductId());

        row(list, 1).findViewById(R.id.product_banner_dismiss).performClick();
        // The dismissal is kept in SessionManager, so it outlives this activity.
        assertNotNull(SessionManager.getInstance().getDismissedBanner("b1"));
        // With b1 dismissed the promos list drops from 4 rows to 3: the web banner stays at row 0
        // and the first promo moves up to row 1.
        RecyclerView again = list(open(null).get(), R.id.promos_recyclerView, 3);
        assertEquals("Promos en la web", text(row(again, 0), R.id.product_banner_title));
        assertEquals("Promo 3 GB", text(row(again, 1), R.id.promo_title));
    }

    @Test
    public void aPendingTigoMoneyPurchaseIsCheckedFromItsLinkOrBanner() throws Exception {
        // the wallet opened for "30 minutos" (its link and the stored purchase, as the purchase screen asks them)
        ShopBackend.getInstance().tigoMoneyLink("v1");
        // The stored pending purchase has category VOICE, which is why the link below lands on tab
        // 2.
        SessionManager.getInstance().setPendingPurchase(new PendingPurchase("v1", "VOICE"));
        // a link checks it on its tab: unpaid, it is still pending
        StoreActivity linked = open("com.tigo.shop://tigomoney").get();
        // While the backend's pending status is still unpaid, the check answers with this dialog.
        await(() -> dialogText().equals("Tu compra con Tigo Money está pendiente"));
        assertEquals(2, ((TabLayout) linked.findViewById(R.id.store_tab_layout)).getSelectedTabPosition());

        // once paid, the banner's check shows the result of that product
        ShopBackend.getInstance().tigoMoney().getJSONObject("pending").put("status", "SUCCESS");
        // A plain voice link, not the tigomoney link, yet the check-status banner still appears
        // because a pending purchase is stored.
        StoreActivity store = open("com.tigo.shop://voice").get();
        await(() -> store.findViewById(R.id.check_status_banner_button) != null);
        // the tab's view made anew (as on a return from the back stack) shows it again
        Fragment voice = tab(store);
        // Detaching and attaching with commitNow destroys and rebuilds the fragment's view
        // synchronously; the banner must be shown again on the new view.
        store.getSupportFragmentManager().beginTransaction().detach(voice).commitNow();
        store.getSupportFragmentManager().beginTransaction().attach(voice).commitNow();
        await(() -> store.findViewById(R.id.check_status_banner_button) != null);
        store.findViewById(R.id.check_status_banner_button).performClick();
        await(() -> shadowOf(store).peekNextStartedActivity() != null);
        // The result screen gets the name of the pending product, v1 ("30 minutos"), not that of
        // the tab's own items.
        PurchaseResultViewModel result = shadowOf(store).getNextStartedActivity().getParcelableExtra("PurchaseResultViewModel");
        assertEquals("30 minutos", result.getName());
    }

    @Test
    public void theRechargeTabOpensTheWalletTheCardPageOrALendPurchase() throws Exception {
        StoreActivity store = open("com.tigo.shop://recharge").get();
        // card top-up header and row, methods header, Tigo Money, card page, then the lend product
        RecyclerView list = list(store, R.id.recharge_recyclerView, 6);
        // Row 3 is Tigo Money, and this run starts its Play Store page; row 4 is the card page
        // with its own web URL.
        row(list, 3).findViewById(R.id.top_up_method_layout).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.juvo.tigomoney",
                shadowOf(store).getNextStartedActivity().getDataString());
        row(list, 4).findViewById(R.id.top_up_method_layout).performClick();
        assertEquals("https://tigo.example/recarga", shadowOf(store).getNextStartedActivity().getDataString());
        assertEquals("Préstamo Gs. 5.000", text(row(list, 5), R.id.product_name));
        // The lend row starts the ordinary purchase screen with the lend product l1.
        row(list, 5).findViewById(R.id.product_item_layout).performClick();
        PurchaseRequest request = shadowOf(store).getNextStartedActivity().getParcelableExtra("PurchaseViewModel");
        assertEquals("l1", request.getProductId());
    }

    @Test
    public void aLendLinkOpensItsPurchaseOnce() throws Exception {
        // product_code selects the lend product, LEND5, whose purchase opens once the recharge
        // list has loaded.
        ActivityController<StoreActivity> controller = open("com.tigo.shop://recharge?product_code=LEND5");
        StoreActivity store = controller.get();
        list(store, R.id.recharge_recyclerView, 6);
        assertEquals(PurchaseActivity.class.getName(), nextStarted(store));
        // back from the purchase: the tab reloads and opens nothing
        controller.pause().stop().restart().start().resume();
        list(store, R.id.recharge_recyclerView, 6);
        assertNull(nextStarted(store));
    }

    @Test
    public void theCardTopUpRowKeepsItsAmountAndGridOnAnotherHolder() throws Exception {
        RecyclerView list = list(open("com.tigo.shop://recharge").get(), R.id.recharge_recyclerView, 6);
        RecyclerView grid = row(list, 1).findViewById(R.id.top_up_amount_list);
        // Selects the sixth amount in the grid; its text is "Gs. 100.000".
        row(grid, 5).findViewById(R.id.top_up_amount_background).performClick();
        // the options come again without the first four, and the row is bound to a new holder
        CardAdapter adapter = (CardAdapter) list.getAdapter();
        TopUpWithCreditCardLvi item = (TopUpWithCreditCardLvi) adapter.getItems().get(1);
        // subList(4, 6) keeps amounts 4 and 5, so the new model has 2 options and the selected
        // one, index 5, is still among them.
        item.setModel(new TopUpModel(1, item.getModel().getAmounts().subList(4, 6)));
        // createViewHolder gives a holder other than the one on screen, so the grid and selection
        // must come from the item, not from the old holder's views.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        assertEquals(2, ((RecyclerView) holder.itemView.findViewById(R.id.top_up_amount_list)).getAdapter().getItemCount());
        assertEquals("Gs. 100.000", item.getSelectedAmount().getAmountText());
    }
}
