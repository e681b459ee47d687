/*
 * Fills a card management view with the given saved cards and marks the chosen one, and a card
 * pick is reported through the passed selection listener. The item keeps only what it was built
 * with, so every bind shows the same cards and selection.
 */
package com.milalor.tigoshop.base.list.items;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigo.payment.ui.cardmanagement.CardManagementView;
import com.milalor.tigo.payment.ui.cardmanagement.model.CardItem;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;

import java.util.ArrayList;

/**
 * Editor row to pick one of the saved cards, the current one selected.
 */
public class SavedCardsLvi implements ListItem<SavedCardsLvi.ViewHolder> {

    private final ArrayList<CardItem> cards;
    private final CardItem selected;
    private final CardManagementView.CardSelectionListener listener;

    public SavedCardsLvi(ArrayList<CardItem> cards, CardItem selected, CardManagementView.CardSelectionListener listener) {
        this.cards = cards;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.cardView.showCards(1, cards, null, listener);
        // Called after showCards so the mark is set on the cards just passed in.
        viewHolder.cardView.setSelectedCreditCard(selected);
    }

    @Override
    public int getViewType() {
        return 308;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final CardManagementView cardView;

        private ViewHolder(CardManagementView cardView) {
            super(cardView);
            this.cardView = cardView;
        }

        public static ViewHolder create(ViewGroup parent) {
            // The root view of the layout must be a CardManagementView, or the cast throws
            // ClassCastException.
            return new ViewHolder((CardManagementView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lvi_editor_saved_cards, parent, false));
        }
    }
}
