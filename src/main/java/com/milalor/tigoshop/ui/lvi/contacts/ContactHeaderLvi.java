/*
 * List item for a section title in the number picker. Its layout's root is a TextView, so the
 * holder keeps that view itself and bind writes the title straight into it.
 */
package com.milalor.tigoshop.ui.lvi.contacts;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;

/**
 * Section title in the number picker's list.
 */
public class ContactHeaderLvi implements ListItem<ContactHeaderLvi.ViewHolder> {

    private final String title;

    public ContactHeaderLvi(String title) {
        this.title = title;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(title);
    }

    @Override
    public int getViewType() {
        return 402;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }

        public static ViewHolder create(ViewGroup parent) {
            // The cast requires the root element of contact_header_lvi to be a TextView; otherwise
            // it throws ClassCastException.
            return new ViewHolder((TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_header_lvi, parent, false));
        }
    }
}
