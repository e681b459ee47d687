/*
 * Drives the contact picker in a signed-in session. The screen asks for the contacts permission
 * and lists the stored recent number before the grant. The test then feeds two contacts and types
 * into the search field to filter them, to offer an unknown number and return it as the activity
 * result, and to show the no-match layout.
 */
package com.milalor.tigoshop.ui.contacts;

import static com.milalor.tigoshop.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.di.data.model.ConfirmationDialog;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SelectContactScreenTest {

    @Before
    public void signIn() throws Exception {
        // Resetting first means the sign-in and the session used below start from a freshly read
        // backend, so recent numbers set by another test do not carry over.
        AppTestSupport.resetBackend();
        AuthManager.signIn("code-phone");
    }

    @Test
    public void theTypedTextFiltersContactsAndAnUnknownNumberIsOfferedAndReturned() throws Exception {
        // One recent number is stored before the screen starts, so the list has a recent section
        // from its first bind.
        SessionManager.getInstance().setRecentNumbers(Collections.singletonList("595981000222"));
        SelectContactActivity activity = Robolectric.buildActivity(SelectContactActivity.class,
                SelectContactActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        // The request is read back from the shadow because its request code must be passed
        // unchanged to the result callback below.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // without the permission the list still shows the recent number
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contacts_recyclerView).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Robolectric shows no system prompt, so the grant is set on the shadow application and
        // the callback is called by hand with 0, PERMISSION_GRANTED, as if the user had accepted.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});
        SwipeRefreshLayout loading = activity.findViewById(R.id.select_contact_swipe_refresh_layout);
        // The contacts load started by the grant must finish before the list is replaced by hand,
        // or its answer could overwrite the two contacts below.
        await(() -> !loading.isRefreshing());
        // The contacts are delivered directly, so their names and numbers are known to the asserts
        // that follow.
        activity.onContactsLoaded(Arrays.asList(ConfirmationDialog.create("Ana", "0981111111", null, false),
                ConfirmationDialog.create("Beto", "0982222222", null, false)));
        RecyclerView list = activity.findViewById(R.id.contacts_recyclerView);
        // recent header + 1 recent, contacts header + 2 contacts
        assertEquals(5, list.getAdapter().getItemCount());

        EditText search = activity.findViewById(R.id.search_field);
        search.setText("an");
        // A name filter and a number filter each keep one of the two contacts, so the row count
        // drops from 5 to 4 in both cases.
        assertEquals(4, list.getAdapter().getItemCount());
        search.setText("0982");
        assertEquals(4, list.getAdapter().getItemCount());

        // A number that matches no contact shows the layout that offers it as a new number.
        search.setText("0983123456");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.new_number_layout).getVisibility());
        activity.findViewById(R.id.new_number_layout).performClick();
        // This idle lets the confirmation dialog be shown before its positive button is pressed.
        // The idle after the press lets the result be set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("0983123456", shadowOf(activity).getResultIntent().getStringExtra(SelectContactActivity.SELECTED_NUM_RESULT_KEY));

        // A name that matches nothing shows the no-match layout in place of the rows.
        search.setText("Zoe");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_search_match_layout).getVisibility());
    }
}
