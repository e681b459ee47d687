package com.milalor.tigoshop.di.data.model;

import java.util.List;

/**
 * A contact or typed number offered in the number picker and shown in its confirm dialog.
 */
public class ConfirmationDialog {

    private final String displayName;
    private final String number;
    private final boolean favorite;

    private ConfirmationDialog(String displayName, String number, String photoUri, boolean favorite) {
        this.displayName = displayName;
        this.number = number;
        this.favorite = favorite;
    }

    /** The photo isn't shown by the picker's rows. */
    public static ConfirmationDialog create(String displayName, String number, String photoUri, boolean favorite) {
        return new ConfirmationDialog(displayName, number, photoUri, favorite);
    }

    /** Whether the number is one of the starred numbers; none are when the list is null. */
    public static boolean isFavorite(String number, List<String> stars) {
        return stars != null && stars.contains(number);
    }

    /** The name, or the number for an entry without one. */
    public String getDisplayName() {
        return displayName != null ? displayName : number;
    }

    public String getNumber() {
        return number;
    }

    public String getSelectedNumber() {
        return number;
    }

    public boolean isFavorite() {
        return favorite;
    }

    /** Shown in the confirm dialog: name and number. */
    @Override
    public String toString() {
        return displayName == null ? number : displayName + "\n" + number;
    }
}
