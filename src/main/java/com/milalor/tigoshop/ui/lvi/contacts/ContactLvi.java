/*
 * List item for a contact or recent number in the number picker. The holder finds the name, number
 * and star views once. bind fills them from the contact and sends a tap on the row to the listener
 * with that contact.
 */
package com.milalor.tigoshop.ui.lvi.contacts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.di.data.model.ConfirmationDialog;
import com.milalor.tigoshop.py.R;

/**
 * A contact or recent number in the number picker: name, number and a star for a favourite; a
 * tap hands it to the listener.
 */
public class ContactLvi implements ListItem<ContactLvi.ViewHolder> {

    public interface OnContactClickListener {
        void onContactClick(ConfirmationDialog contact);
    }

    private final ConfirmationDialog contact;
    private final OnContactClickListener listener;

    public ContactLvi(ConfirmationDialog contact, OnContactClickListener listener) {
        this.contact = contact;
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(contact.getDisplayName());
        holder.number.setText(contact.getNumber());
        // Set both ways because holders are reused; only ever setting VISIBLE would leave stars on
        // non-favourites.
        holder.star.setVisibility(contact.isFavorite() ? View.VISIBLE : View.GONE);
        // Replaced on each bind, so a recycled row reports the contact it currently shows.
        holder.itemView.setOnClickListener(v -> listener.onContactClick(contact));
    }

    @Override
    public int getViewType() {
        // Differs from ContactHeaderLvi's value, which tells the two kinds of row apart.
        return 401;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView number;
        final View star;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.contact_name);
            number = itemView.findViewById(R.id.contact_number);
            star = itemView.findViewById(R.id.contact_star);
        }

        public static ViewHolder create(ViewGroup parent) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_lvi, parent, false));
        }
    }
}
