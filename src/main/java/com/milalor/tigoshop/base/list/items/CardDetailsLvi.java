/*
 * Shows an editor row for card holder name, number, good-thru date and security code, filled from
 * the given details, and on save builds new card details from what was typed. The card type is
 * derived from the typed number at save time, and the save flag is carried over from the given
 * details because the row has no field for it.
 */
package com.milalor.tigoshop.base.list.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigo.payment.ui.form.model.CardDetails;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;

import creditcard.entry.core.model.CardType;

/**
 * Editor row for a new card: holder name, number, good-thru date and security code.
 */
public class CardDetailsLvi implements ListItem<CardDetailsLvi.ViewHolder> {

    public interface Listener {
        void onSave(CardDetails form);
    }

    private final CardDetails details;
    private final Listener listener;

    public CardDetailsLvi(CardDetails details, Listener listener) {
        this.details = details;
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.name.setText(details.getName());
        viewHolder.number.setText(details.getNumber());
        viewHolder.goodThru.setText(details.getGoodThru());
        viewHolder.secureCode.setText(details.getSecureCode());
        // Reads the fields at click time so that edits made after binding count, and sets the
        // listener again on each bind so a recycled holder uses this item's listener.
        viewHolder.save.setOnClickListener(v -> {
            String number = viewHolder.number.getText().toString();
            String goodThru = viewHolder.goodThru.getText().toString();
            // The good-thru text fills both date and goodthru of the builder. The card type comes
            // from the number as typed, so it follows edits rather than the type in the given
            // details.
            listener.onSave(new CardDetails.Builder()
                    .name(viewHolder.name.getText().toString())
                    .number(number)
                    .cardType(CardType.fromNumber(number))
                    .date(goodThru)
                    .goodthru(goodThru)
                    .save(details.isSave())
                    .secureCode(viewHolder.secureCode.getText().toString())
                    .build());
        });
    }

    @Override
    public int getViewType() {
        // Must equal the case in CardAdapter.onCreateViewHolder that creates this class's
        // ViewHolder.
        return 305;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final EditText name;
        final EditText number;
        final EditText goodThru;
        final EditText secureCode;
        final View save;

        private ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.editor_card_name);
            number = itemView.findViewById(R.id.editor_card_number);
            goodThru = itemView.findViewById(R.id.editor_card_good_thru);
            secureCode = itemView.findViewById(R.id.editor_card_secure_code);
            save = itemView.findViewById(R.id.editor_save);
        }

        public static ViewHolder create(ViewGroup parent) {
            // Inflated with the parent for its layout params but not attached, because
            // RecyclerView attaches the view itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lvi_editor_card_details, parent, false));
        }
    }
}
