/*
 * Shows an editor row with three text fields filled from the given billing details, and on save
 * passes the listener a new details object built from the fields' current text. The details object
 * given to the row is only read here, so the listener decides what to keep.
 */
package com.milalor.tigoshop.base.list.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigo.payment.ui.form.model.AdditionalCardDetails;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;

/**
 * Editor row for a card's billing data: invoice holder name, national id and address.
 */
public class AdditionalCardDetailsLvi implements ListItem<AdditionalCardDetailsLvi.ViewHolder> {

    public interface Listener {
        void onSave(AdditionalCardDetails data);
    }

    private final AdditionalCardDetails details;
    private final Listener listener;

    public AdditionalCardDetailsLvi(AdditionalCardDetails details, Listener listener) {
        this.details = details;
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.holderName.setText(details.getHolderName());
        viewHolder.nationalId.setText(details.getNationalId());
        viewHolder.address.setText(details.getAddress());
        // Set again on every bind so that a recycled holder saves through this item's listener.
        // The fields are read at click time, so edits made after binding are included. The
        // constructor arguments are, in order, holder name, national id and address.
        viewHolder.save.setOnClickListener(v -> listener.onSave(new AdditionalCardDetails(
                viewHolder.holderName.getText().toString(), viewHolder.nationalId.getText().toString(),
                viewHolder.address.getText().toString())));
    }

    @Override
    public int getViewType() {
        // Must equal the case in CardAdapter.onCreateViewHolder that creates this class's
        // ViewHolder.
        return 306;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final EditText holderName;
        final EditText nationalId;
        final EditText address;
        final View save;

        private ViewHolder(View itemView) {
            super(itemView);
            holderName = itemView.findViewById(R.id.editor_holder_name);
            nationalId = itemView.findViewById(R.id.editor_national_id);
            address = itemView.findViewById(R.id.editor_address);
            save = itemView.findViewById(R.id.editor_save);
        }

        public static ViewHolder create(ViewGroup parent) {
            // Inflated with the parent for its layout params but not attached, because
            // RecyclerView attaches the view itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lvi_editor_additional_card_details, parent, false));
        }
    }
}
