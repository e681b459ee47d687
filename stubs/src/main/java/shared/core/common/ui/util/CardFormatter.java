package shared.core.common.ui.util;

/**
 * Stand-in for the shared module's card formatter (shared.core.common, not a published package):
 * shows a card by its last four digits.
 */
public final class CardFormatter {

    private CardFormatter() {
    }

    public static String format(String cardNumber) {
        return "**** " + cardNumber.substring(Math.max(0, cardNumber.length() - 4));
    }
}
