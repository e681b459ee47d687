/*
 * Holds the saved-card list as given and one selected card. The selection starts at the first
 * entry, or null for an empty list, and both select and setSelectedSavedCard replace it with any
 * card, or null.
 */
package com.milalor.tigoshop.base.model.payment;

import com.milalor.tigoshop.data.model.api.CreditCard;

import java.io.Serializable;
import java.util.List;

/**
 * The user's saved cards and the one chosen for the payment (the first until another is selected).
 */
public class SavedCardModel implements Serializable {

    private final List<CreditCard> cards;
    private CreditCard selectedSavedCard;

    public SavedCardModel(List<CreditCard> cards) {
        this.cards = cards;
        // For example, with cards [A, B] the selection starts as A.
        selectedSavedCard = cards.isEmpty() ? null : cards.get(0);
    }

    public List<CreditCard> getCards() {
        return cards;
    }

    public void select(CreditCard card) {
        selectedSavedCard = card;
    }

    public CreditCard getSelectedCard() {
        return selectedSavedCard;
    }

    public CreditCard getSelectedSavedCard() {
        return selectedSavedCard;
    }

    public void setSelectedSavedCard(CreditCard card) {
        selectedSavedCard = card;
    }
}
