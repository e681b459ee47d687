/*
 * One list row for a saved card, rebuilt by CardManagementHelper on each redraw with a fixed
 * selected flag. Binding fills in the number and expiry, marks the row as selected or not, and
 * wires the taps back to the helper: a tap on the row selects the card, and the action button asks
 * to remove it.
 */
package com.milalor.tigoshop.ui.store.purchase.purchasewithcard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.py.R;

/**
 * Row of one saved card on the purchase screen: picked by a tap, removed by its button.
 */
public class SavedCardLvi implements ListItem<SavedCardLvi.ViewHolder> {

    private final CreditCard card;
    private final boolean selected;
    private final CardManagementHelper helper;

    /**
     * Package-private because rows come only from the helper, which also tells the row whether its
     * card is the selected one.
     */
    SavedCardLvi(CreditCard card, boolean selected, CardManagementHelper helper) {
        this.card = card;
        this.selected = selected;
        this.helper = helper;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.number.setText(card.getCardNumber());
        viewHolder.expiration.setText(card.getExpiration());
        viewHolder.itemView.setSelected(selected);
        // Listeners are set again on every bind, so a recycled view always acts on the card it now
        // shows.
        viewHolder.itemView.setOnClickListener(v -> helper.select(card));
        viewHolder.action.setOnClickListener(v -> helper.remove(card));
    }

    @Override
    public int getViewType() {
        // The adapter uses this number to pick this row's layout, so it has to differ from the
        // other row types in the same adapter.
        return 309;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView number;
        final TextView expiration;
        final TextView action;

        private ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.card_number);
            expiration = itemView.findViewById(R.id.card_expiration);
            action = itemView.findViewById(R.id.action_button);
        }

        public static ViewHolder create(ViewGroup parent) {
            // Inflated with attachToRoot false, because RecyclerView attaches the row view to its
            // parent itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.credit_card_info_item, parent, false));
        }
    }
}
