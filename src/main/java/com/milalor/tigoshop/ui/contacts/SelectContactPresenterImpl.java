/*
 * Loads every phone number from the contacts provider as ConfirmationDialog entries and hands them
 * to the view. fetchContacts runs the query through TaskRunner, and its callback delivers the list
 * only between subscribe and unsubscribe. A failure is logged and delivered as an empty list.
 */
package com.milalor.tigoshop.ui.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.milalor.tigoshop.App;
import com.milalor.tigoshop.di.data.model.ConfirmationDialog;
import com.milalor.tigoshop.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Queries the device's phone numbers off the UI thread, digits only, sorted by name, each marked
 * favourite when it is one of the starred numbers.
 */
public class SelectContactPresenterImpl implements ContactsPresenter {

    private final ContactsView view;
    /**
     * False until subscribe, so results that arrive before it or after unsubscribe are dropped.
     */
    private boolean subscribed;

    public SelectContactPresenterImpl(ContactsView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        subscribed = true;
    }

    @Override
    public void unsubscribe() {
        subscribed = false;
    }

    @Override
    public void fetchContacts(List<String> staredContacts) {
        ContentResolver resolver = App.getContext().getContentResolver();
        TaskRunner.getInstance().execute(() -> {
            List<ConfirmationDialog> contacts = new ArrayList<>();
            // The provider sorts by display name; try-with-resources closes the cursor and skips
            // closing when query returns null.
            try (Cursor cursor = resolver.query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER},
                    null, null, Phone.DISPLAY_NAME + " ASC")) {
                while (cursor != null && cursor.moveToNext()) {
                    // Keeps digits only, e.g. "+595 (981) 123-456" becomes "595981123456"; a null
                    // number becomes "null" and then "".
                    String number = String.valueOf(cursor.getString(1)).replaceAll("\\D", "");
                    // Favourite status is an exact match of the digits-only number against
                    // staredContacts, so a starred number matches only in the same form.
                    contacts.add(ConfirmationDialog.create(cursor.getString(0), number, null,
                            ConfirmationDialog.isFavorite(number, staredContacts)));
                }
            }
            return contacts;
        }, new TaskRunner.Callback<List<ConfirmationDialog>>() {
            @Override
            public void onSuccess(List<ConfirmationDialog> contacts) {
                if (subscribed) {
                    view.onContactsLoaded(contacts);
                }
            }

            @Override
            public void onError(Exception error) {
                Timber.w(error, "contacts");
                onSuccess(new ArrayList<>());
            }
        });
    }
}
