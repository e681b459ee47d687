/*
 * Receives the presenter and, once the query finishes, the picker's full contact list.
 */
package com.milalor.tigoshop.ui.contacts;

import com.milalor.tigoshop.di.data.model.ConfirmationDialog;

import java.util.List;

/**
 * Number picker: receives the device's contacts.
 */
public interface ContactsView {

    void setPresenter(ContactsPresenter presenter);

    void onContactsLoaded(List<ConfirmationDialog> allContacts);
}
