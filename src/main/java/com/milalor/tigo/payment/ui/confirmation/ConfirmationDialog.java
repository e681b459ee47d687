/*
 * Fills a dialog from one CardItem, using the same icon lookup as the card list, then wires two
 * buttons to a listener that is supplied later through setListener.
 */
package com.milalor.tigo.payment.ui.confirmation;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.cardmanagement.CardListAdapter;
import com.milalor.tigo.payment.ui.cardmanagement.model.CardItem;

/** Shows a saved card and asks to pay with it or change it. Each choice closes the dialog. */
public class ConfirmationDialog extends Dialog {

    private CardConfirmationListener listener;

    public ConfirmationDialog(Activity activity, CardItem card) {
        super(activity);
        // The content must be set before the findViewById calls, which search it.
        setContentView(R.layout.payment_confirmation_dialog);
        ((ImageView) findViewById(R.id.card_type_icon)).setImageResource(CardListAdapter.iconOf(card.getType()));
        ((TextView) findViewById(R.id.card_number)).setText(card.getMaskedNumber());
        ((TextView) findViewById(R.id.card_expiration)).setText(card.getExpiration());
        ((TextView) findViewById(R.id.action_button)).setText(card.getName());
        // Confirm dismisses first, then reports a tracking event, then confirms; the listener must
        // be set before either button is tapped.
        findViewById(R.id.confirm).setOnClickListener(v -> {
            dismiss();
            listener.onTrackEvent("card_payment_confirmed");
            listener.onConfirm();
        });
        // Cancel reports onChange only; no tracking event is sent for it.
        findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
            listener.onChange();
        });
    }

    public void setListener(CardConfirmationListener listener) {
        this.listener = listener;
    }

    public interface CardConfirmationListener {

        void onChange();

        void onConfirm();

        void onTrackEvent(String event);
    }
}
