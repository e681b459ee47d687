package creditcard.entry.core.fields;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import creditcard.entry.core.delegate.CreditCardFieldDelegate;
import creditcard.entry.core.model.CardType;

/**
 * Stand-in for the card-entry library's number field (no published package): an EditText that
 * watches its own text and tells its delegate the card type and bad input.
 */
public class DelegateEditText extends EditText implements TextWatcher {

    private CreditCardFieldDelegate delegate;
    private CardType cardType;

    public DelegateEditText(Context context) {
        this(context, null);
    }

    public DelegateEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DelegateEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(this);
    }

    public void setDelegate(CreditCardFieldDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean isValid() {
        String number = getText().toString();
        CardType type = CardType.fromNumber(number);
        return type != null && type.isValid(number);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String number = s.toString();
        CardType type = CardType.fromNumber(number);
        if (type != cardType) {
            cardType = type;
            delegate.onCardTypeChange(type);
        }
        if (type == CardType.INVALID || (number.length() >= 16 && !isValid())) {
            delegate.onBadInput(this);
        }
    }
}
