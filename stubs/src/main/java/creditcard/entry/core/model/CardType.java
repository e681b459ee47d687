package creditcard.entry.core.model;

/**
 * Stand-in for the card-entry library's card type (no published package): the card network told
 * by the number's prefix, and the number's validity by length and the Luhn rule.
 */
public enum CardType {
    VISA("Visa", "4"),
    MASTERCARD("Mastercard", "5[1-5]|2[2-7]"),
    INVALID("Invalid", null);

    public final String friendlyName;
    private final String prefix;

    CardType(String friendlyName, String prefix) {
        this.friendlyName = friendlyName;
        this.prefix = prefix;
    }

    /** The type whose prefix starts the number, INVALID when none does, null without digits. */
    public static CardType fromNumber(String number) {
        if (number == null || number.isEmpty()) {
            return null;
        }
        for (CardType type : values()) {
            if (type.prefix != null && number.matches("^(" + type.prefix + ").*")) {
                return type;
            }
        }
        return INVALID;
    }

    /** A number of this type is valid with 16 digits that pass the Luhn check. */
    public boolean isValid(String number) {
        if (this == INVALID || !number.matches("\\d{16}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            int digit = number.charAt(15 - i) - '0';
            // every second digit from the right is doubled, and 9 taken off a two-digit result
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
