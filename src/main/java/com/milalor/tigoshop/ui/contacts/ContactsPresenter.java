package com.milalor.tigoshop.ui.contacts;

import java.util.List;

/**
 * Reads the device's contacts for the number picker.
 */
public interface ContactsPresenter {

    void subscribe();

    void unsubscribe();

    void fetchContacts(List<String> staredContacts);
}
