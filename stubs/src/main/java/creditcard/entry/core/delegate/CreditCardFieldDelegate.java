package creditcard.entry.core.delegate;

import android.widget.EditText;

import creditcard.entry.core.model.CardType;

/**
 * Stand-in for the card-entry library's field delegate (no published package): hears what a
 * {@link creditcard.entry.core.fields.DelegateEditText} finds in the typed number.
 */
public interface CreditCardFieldDelegate {

    /** The type told by the number's prefix changed; null when the field was emptied. */
    void onCardTypeChange(CardType type);

    /** The number can't become a valid card: unknown prefix, or all digits typed and not valid. */
    void onBadInput(EditText field);
}
