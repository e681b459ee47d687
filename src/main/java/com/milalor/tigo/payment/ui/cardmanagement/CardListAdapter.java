/*
 * Binds a list of saved CardItems to RecyclerView rows and keeps one selected item. Each row shows
 * the type icon, masked number, expiry and an action label chosen by the mode. Tapping any row
 * stores that card as selected, rebinds the whole list so the labels update, then calls the
 * listener. Selection is compared by reference, so only an object from the list itself can be
 * marked.
 */
package com.milalor.tigo.payment.ui.cardmanagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.cardmanagement.model.CardItem;

import java.util.List;

import creditcard.entry.core.model.CardType;

/**
 * Rows of saved cards with one selected card. A click selects the card and tells the listener. In
 * mode 2 (profile) every row offers deletion; otherwise the selected row is marked.
 */
public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.ViewHolder> {

    private final List<CardItem> cards;
    private final int showCardMode;
    private final CardManagementView.CardSelectionListener listener;
    /**
     * Null until a row is tapped or setSelectedItem is called; until then no row shows as
     * selected.
     */
    private CardItem selectedItem;

    public CardListAdapter(List<CardItem> cards, int showCardMode,
            CardManagementView.CardSelectionListener listener) {
        this.cards = cards;
        this.showCardMode = showCardMode;
        this.listener = listener;
    }

    /** The icon of a card type: Visa, Mastercard, or the empty card for any other. */
    public static int iconOf(CardType type) {
        // Compared by identity with the enum constants; a null type matches neither and gets the
        // empty card icon.
        if (type == CardType.VISA) {
            return R.drawable.ic_visa_icon;
        }
        return type == CardType.MASTERCARD ? R.drawable.ic_mastercard_icon : R.drawable.ic_empty_card_icon;
    }

    public CardItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(CardItem selectedItem) {
        this.selectedItem = selectedItem;
        // Rebinds every row, because both the old and the new selected row change their label.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CardItem card = cards.get(position);
        holder.typeIcon.setImageResource(iconOf(card.getType()));
        holder.number.setText(card.getMaskedNumber());
        holder.expiration.setText(card.getExpiration());
        if (showCardMode == 2) {
            holder.action.setText(R.string.card_action_delete);
        } else {
            holder.action.setText(card == selectedItem ? R.string.card_action_selected : R.string.card_action_select);
        }
        // The click listener is replaced on every bind, so a recycled row always reports the card
        // now at its position; the final local holds that card for the lambda.
        holder.itemView.setOnClickListener(v -> {
            setSelectedItem(card);
            listener.onCardSelected(card);
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView typeIcon;
        final TextView number;
        final TextView expiration;
        final TextView action;

        ViewHolder(View view) {
            super(view);
            typeIcon = view.findViewById(R.id.card_type_icon);
            number = view.findViewById(R.id.card_number);
            expiration = view.findViewById(R.id.card_expiration);
            action = view.findViewById(R.id.action_button);
        }
    }
}
