/*
 * Shows a phone number in an editable field with a save control, and on save keeps the trimmed
 * text as the item's number and reports it to the listener. The item owns the current number, and
 * each bind writes it back into the field, so a rebound row shows the last confirmed value rather
 * than unsaved typing.
 */
package com.milalor.tigoshop.base.list.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;

/**
 * Editor row for the phone number a product is bought for.
 */
public class PhoneNumberLvi implements ListItem<PhoneNumberLvi.ViewHolder> {

    public interface Listener {
        void onPhoneNumber(String newNumber);
    }

    /**
     * Not final because each non-empty save replaces it, so later binds and getPhoneNumber see the
     * confirmed value.
     */
    private String phoneNumber;
    private final Listener listener;

    public PhoneNumberLvi(String phoneNumber, Listener listener) {
        this.phoneNumber = phoneNumber;
        this.listener = listener;
    }

    /**
     * @return the number last confirmed, the given one until then
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.number.setText(phoneNumber);
        // setOnClickListener replaces the listener set by an earlier bind, so a recycled holder
        // saves into the item it is bound to now.
        viewHolder.save.setOnClickListener(v -> {
            String number = viewHolder.number.getText().toString().trim();
            // Blank or all-space input is ignored, and neither the number nor the listener
            // changes. For example, "  0981 " is saved and reported as "0981".
            if (!number.isEmpty()) {
                phoneNumber = number;
                listener.onPhoneNumber(number);
            }
        });
    }

    @Override
    public int getViewType() {
        // 307 sets this row apart from the saved-cards row, which answers 308.
        return 307;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final EditText number;
        final View save;

        private ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.editor_phone_number);
            save = itemView.findViewById(R.id.editor_save);
        }

        public static ViewHolder create(ViewGroup parent) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lvi_editor_phone_number, parent, false));
        }
    }
}
