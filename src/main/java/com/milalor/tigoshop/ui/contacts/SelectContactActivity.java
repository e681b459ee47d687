/*
 * Lets the user pick a phone number from device contacts, from recently used numbers, or by typing
 * it into the search field, and returns it to the caller as an activity result. onStart subscribes
 * the presenter and calls loadContacts. That either asks the presenter for contacts or, lacking
 * READ_CONTACTS, requests the permission and shows only recent numbers. When contacts arrive,
 * onContactsLoaded stores them and refilters. filterContacts picks one of three panels and
 * rebuilds the adapter's items. Tapping any entry opens a confirmation dialog, and only confirming
 * it sets RESULT_OK with the number and an analytics label, then finishes.
 */
package com.milalor.tigoshop.ui.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.base.adapter.CardAdapter;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.di.data.model.ConfirmationDialog;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.lvi.contacts.ContactHeaderLvi;
import com.milalor.tigoshop.ui.lvi.contacts.ContactLvi;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.DialogUtils;
import com.milalor.tigoshop.util.DimensionUtils;
import com.milalor.tigoshop.util.PermissionUtils;
import com.milalor.tigoshop.util.PhoneUtils;
import com.milalor.tigoshop.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SelectContactActivity extends BaseActivity implements PermissionUtils.PermissionCallback, ContactsView {

    /**
     * Public extra keys: the first is read in onCreate from the launching intent (see newIntent),
     * and the other two are the result extras a caller reads after RESULT_OK.
     */
    public static final String STARED_CONTACT_LIST_KEY = "stared_contact_list";
    public static final String SELECTED_NUM_RESULT_KEY = "selected_number_result";
    public static final String SELECTED_NUM_ANALYTICS_KEY = "selected_number_tracking_label";

    /**
     * Analytics labels returned under SELECTED_NUM_ANALYTICS_KEY that tell a typed number, a
     * contact and a recent number apart.
     */
    private static final String TG_LBL_MANUAL = "NewNumber";
    private static final String TG_LBL_CONTACT = "Contact";
    private static final String TG_LBL_CONFIGURED_NUM = "LastConfiguredNumber";

    @BindView(R.id.select_contact_swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.search_field)
    EditText searchEditText;
    @BindView(R.id.contacts_recyclerView)
    RecyclerView contactsRecyclerView;
    @BindView(R.id.no_search_match_layout)
    LinearLayout noSearchMatchLayout;
    @BindView(R.id.new_number_layout)
    RelativeLayout newNumberLayout;
    @BindView(R.id.new_number_text)
    TextView newNumberText;
    @BindView(R.id.select_number_plus_text)
    TextView selectNumberPlusText;

    /**
     * Assigned only through setPresenter; onStart and onStop both dereference it.
     */
    private ContactsPresenter presenter;
    private CardAdapter adapter;
    /**
     * Starts empty and is replaced wholesale by onContactsLoaded; filterContacts reads it and
     * refills filteredContacts, which it clears on every call.
     */
    private List<ConfirmationDialog> allContacts;
    private List<ConfirmationDialog> filteredContacts;
    private List<String> recentNumbers;
    private List<ListItem> recentItems;
    private List<String> staredContacts;
    /**
     * Lets filterContacts reuse recentItems on every keystroke instead of rebuilding them;
     * onContactsLoaded resets it to false.
     */
    private boolean recentLoaded;

    {
        allContacts = new ArrayList<>(2);
        filteredContacts = new ArrayList<>();
        recentNumbers = new ArrayList<>();
        recentItems = new ArrayList<>();
    }

    private List<ListItem> buildRecentItems() {
        // Recent items are built once, and again each time contacts arrive (onContactsLoaded).
        if (recentLoaded) {
            return recentItems;
        }
        recentItems = new ArrayList<>(recentNumbers.size());
        for (String recentNumber : recentNumbers) {
            ConfirmationDialog aContact = null;
            // The loop has no break, so if several contacts share the number the last one wins;
            // the cost is recentNumbers times allContacts comparisons.
            for (ConfirmationDialog contactToMatch : allContacts) {
                if (recentNumber.equals(contactToMatch.getNumber())) {
                    aContact = contactToMatch;
                }
            }
            // A number with no matching contact becomes a bare entry with no name, its favorite
            // flag taken from staredContacts, which stays null when the caller passed no stars.
            if (aContact == null) {
                aContact = ConfirmationDialog.create(null, recentNumber, null,
                        ConfirmationDialog.isFavorite(recentNumber, staredContacts));
            }
            // Recent entries are always tracked as TG_LBL_CONFIGURED_NUM, even when they matched a
            // contact.
            recentItems.add(new ContactLvi(aContact, clickedContact -> showAddFavoriteDialog(clickedContact, TG_LBL_CONFIGURED_NUM)));
        }
        recentLoaded = true;
        return recentItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_contact_activity);
        ButterKnife.bind(this);
        // Keeps the keyboard from opening for the search field when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The instance is not kept here; presenter is set only by setPresenter, which must have
        // run before onStart uses it.
        new SelectContactPresenterImpl(this);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_search);
        searchEditText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // newIntent omits this extra for a null or empty list, so staredContacts then stays null
        // and is passed on as null to fetchContacts and isFavorite.
        if (getIntent().hasExtra(STARED_CONTACT_LIST_KEY)) {
            staredContacts = getIntent().getExtras().getStringArrayList(STARED_CONTACT_LIST_KEY);
        }
        // Read once here, before any filtering, because filterContacts decides between panels
        // using recentNumbers.
        recentNumbers = loadRecentNumbers();
        // Pull-to-refresh is off; the layout only shows the spinner that loadContacts turns on and
        // onContactsLoaded turns off.
        refreshLayout.setEnabled(false);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.tigo_blue));
        setupRecycler();
        addSearchListener();
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contactsRecyclerView.setLayoutManager(layoutManager);
        contactsRecyclerView.setNestedScrollingEnabled(false);
        // Starts empty; filterContacts supplies every item list after this.
        adapter = new CardAdapter(new ArrayList<>());
        contactsRecyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        contactsRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Runs on every onStart and again after a grant, so without the permission it is requested
     * anew on each start.
     */
    private void loadContacts() {
        if (PermissionUtils.hasContactsPermission(this)) {
            refreshLayout.setRefreshing(true);
            presenter.fetchContacts(staredContacts);
        } else {
            // Without the permission, the list still shows recent numbers.
            filterContacts(null);
            Analytics.trackPermissionRequested("READ_CONTACTS");
            PermissionUtils.requestContactsPermission(this);
        }
    }

    private List<String> loadRecentNumbers() {
        return SessionManager.getInstance().getRecentNumbers();
    }

    private void addSearchListener() {
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void showContactList() {
        contactsRecyclerView.setVisibility(View.VISIBLE);
        noSearchMatchLayout.setVisibility(View.GONE);
        newNumberLayout.setVisibility(View.GONE);
    }

    private void showNewNumber() {
        noSearchMatchLayout.setVisibility(View.GONE);
        contactsRecyclerView.setVisibility(View.GONE);
        newNumberLayout.setVisibility(View.VISIBLE);
    }

    private void showNoMatch() {
        noSearchMatchLayout.setVisibility(View.VISIBLE);
        newNumberLayout.setVisibility(View.GONE);
        contactsRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Example: the field holds " 0981 ", which trims to "0981". A contact matches if its
     * lowercased name contains the lowercased keyword or its number starts with the keyword, so
     * "Mariana" matches "ana". If nothing matches, "0981" is all digits, so the new-number panel
     * shows it, with the plus text only if PhoneUtils accepts it. With "xyz" and no match, the
     * no-match panel shows instead.
     */
    final void filterContacts(String keyword) {
        filteredContacts.clear();
        if (keyword != null) {
            // strip out wacky spaces
            keyword = keyword.trim();
        }
        if (TextUtils.isEmpty(keyword)) {
            filteredContacts.addAll(allContacts);
        } else {
            String lowerCaseKeyword = keyword.toLowerCase();
            for (ConfirmationDialog c : allContacts) {
                if (c.getDisplayName().toLowerCase().contains(lowerCaseKeyword) ||
                        c.getNumber().startsWith(keyword)) {
                    filteredContacts.add(c);
                }
            }
        }
        // With no search text the list stays up while there are recent numbers to show.
        if (filteredContacts.isEmpty() && (!TextUtils.isEmpty(keyword) || recentNumbers.isEmpty())) {
            if (!TextUtils.isEmpty(keyword) && TextUtils.isDigitsOnly(keyword)) {
                // Enter a custom number
                showNewNumber();
                newNumberText.setText(keyword);
                if (PhoneUtils.isValidPhoneNumber(keyword)) {
                    selectNumberPlusText.setVisibility(View.VISIBLE);
                } else {
                    selectNumberPlusText.setVisibility(View.GONE);
                }
            } else {
                showNoMatch();
            }
        } else {
            showContactList();
        }

        List<ListItem> items = new ArrayList<>(filteredContacts.size());

        // Recent items come first and are not narrowed by the keyword, and each section gets its
        // header only when it has entries. The adapter is refilled even while another panel hides
        // the list.
        List<ListItem> recentItems = buildRecentItems();
        if (!recentItems.isEmpty()) {
            items.add(new ContactHeaderLvi(getString(R.string.recently_used_title)));
            items.addAll(recentItems);
        }

        if (!filteredContacts.isEmpty()) {
            items.add(new ContactHeaderLvi(getString(R.string.contacts_list_title)));
            for (ConfirmationDialog c : filteredContacts) {
                items.add(new ContactLvi(c, clickedContact -> showAddFavoriteDialog(clickedContact, TG_LBL_CONTACT)));
            }
        }
        // The whole item list is swapped, so the entire adapter is redrawn rather than single
        // rows.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Hands the outcome to PermissionUtils with this activity as its PermissionCallback.
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted() {
        Analytics.trackPermissionGranted("READ_CONTACTS");
        loadContacts();
    }

    @Override
    public void onPermissionDenied() {
        // Only records and logs the denial; the list keeps the recent numbers that loadContacts
        // already showed.
        Analytics.trackPermissionDenied("READ_CONTACTS");

        if (PermissionUtils.shouldShowRationale(this)) {
            Timber.i("onPermissionDenied: Show explanation to try again");

        } else {
            Timber.i("onPermissionDenied: I can't request again .. Don't list contacts");
        }

    }

    @Override
    public void onContactsLoaded(List<ConfirmationDialog> allContacts) {
        // This replaces the list reference, rebuilds the recent items against it and reapplies the
        // text already in the search field.
        this.allContacts = allContacts;
        refreshLayout.setRefreshing(false);
        // Reset so recent numbers are matched again against the new contacts and can show their
        // names.
        recentLoaded = false;
        filterContacts(searchEditText.getText().toString());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.trackScreen("SelectFavoriteNumber");
        // subscribe pairs with unsubscribe in onStop, and loadContacts runs after it, so each
        // start fetches contacts again.
        presenter.subscribe();
        loadContacts();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unsubscribe();
    }

    @OnClick(R.id.tbar_back_icon)
    public void onToolBarBackPressed() {
        onBackPressed();
    }

    @OnClick(R.id.new_number_layout)
    public void selectNewNumber() {
        // This validates the field text trimmed, the keyword the panel shows.
        if (PhoneUtils.isValidPhoneNumber(searchEditText.getText().toString().trim())) {
            DimensionUtils.hideKeyboard(searchEditText);
            // Typed numbers are never marked favorite and are labelled TG_LBL_MANUAL; an invalid
            // number makes the tap do nothing.
            showAddFavoriteDialog(ConfirmationDialog.create(null, searchEditText.getText().toString().trim(), null, false), TG_LBL_MANUAL);
        }
    }

    /**
     * Nothing is returned until the user confirms; the selection reaches returnSelectedNumber only
     * through the lambda passed as the last argument.
     */
    private void showAddFavoriteDialog(ConfirmationDialog selection, String analyticsTag) {
        DialogUtils.showConfirmationDialog(this, null, getString(R.string.add_favorite_confirm_dialog_text),
                getString(R.string.confirm), ContextCompat.getColor(this, R.color.light_blue), getString(R.string.cancel), true,
                selection, () -> returnSelectedNumber(selection, analyticsTag));
    }

    /**
     * Callers launch the screen with this intent; a null or empty star list adds no extra.
     */
    public static Intent newIntent(Context context, ArrayList<String> stars) {
        Intent intent = new Intent(context, SelectContactActivity.class);
        if (stars != null && !stars.isEmpty()) {
            intent.putStringArrayListExtra(STARED_CONTACT_LIST_KEY, stars);
        }
        return intent;
    }

    private void returnSelectedNumber(ConfirmationDialog selection, String analyticsTag) {
        Intent result = new Intent();
        // The result carries getSelectedNumber() rather than getNumber(), plus the label that says
        // how the number was chosen.
        result.putExtra(SELECTED_NUM_RESULT_KEY, selection.getSelectedNumber());
        result.putExtra(SELECTED_NUM_ANALYTICS_KEY, analyticsTag);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void setPresenter(ContactsPresenter presenter) {
        this.presenter = presenter;
    }

}
