/*
 * An edit text built on the library's DelegateEditText. It forwards each before-change and
 * after-change text event to a single callback, always after the base class has handled the event.
 * setJuvoCardEditTextCallback installs that callback as the base-class delegate as well, so a
 * single object receives both the delegate calls and the raw text events.
 */
package com.milalor.tigo.payment.ui.cardInput;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import creditcard.entry.core.delegate.CreditCardFieldDelegate;
import creditcard.entry.core.fields.DelegateEditText;

public class JuvoCardEditText extends DelegateEditText {

    /**
     * Both text-change overrides use this field without a null check, so
     * setJuvoCardEditTextCallback must be called before the text first changes.
     */
    private CardEditTextCallback callback;

    public JuvoCardEditText(Context context) {
        super(context);
    }

    public JuvoCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JuvoCardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The base class processes the edit before the callback sees it.
        super.afterTextChanged(s);
        callback.afterTextChanged(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
        callback.beforeTextChanged(s, start, count, after);
    }

    public void setJuvoCardEditTextCallback(CardEditTextCallback cardEditTextCallback) {
        setDelegate(cardEditTextCallback);
        callback = cardEditTextCallback;
    }

    /**
     * This interface extends the delegate interface so that one object can be passed to
     * setDelegate and also receive the text events.
     */
    public interface CardEditTextCallback extends CreditCardFieldDelegate {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void afterTextChanged(Editable s);
    }
}
