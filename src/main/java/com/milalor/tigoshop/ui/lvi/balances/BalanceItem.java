/*
 * Value object for one row of a balance card, set once in the constructor and only read
 * afterwards.
 */
package com.milalor.tigoshop.ui.lvi.balances;

/**
 * One row of a balance card: what the balance is, until when, and how much is left.
 */
public class BalanceItem {

    public enum TextStyle { NORMAL, SECONDARY_GRAYED }

    private final String title;
    private final String subtitle;
    private final String label;
    private final String subLabel;
    /**
     * SECONDARY_GRAYED is the other choice for the row's text.
     */
    private final TextStyle textStyle;
    private final boolean clickDisabled;

    /**
     * Rows built from the balances answer in HomePresenterImpl always get NORMAL and false.
     */
    public BalanceItem(String title, String subtitle, String label, String subLabel, TextStyle textStyle, boolean clickDisabled) {
        this.title = title;
        this.subtitle = subtitle;
        this.label = label;
        this.subLabel = subLabel;
        this.textStyle = textStyle;
        this.clickDisabled = clickDisabled;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLabel() {
        return label;
    }

    public String getSubLabel() {
        return subLabel;
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }

    public boolean isClickDisabled() {
        return clickDisabled;
    }
}
