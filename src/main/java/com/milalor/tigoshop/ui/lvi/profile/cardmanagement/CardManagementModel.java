package com.milalor.tigoshop.ui.lvi.profile.cardmanagement;

import com.milalor.tigoshop.data.model.api.CreditCard;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the profile's card row (0/2 hidden, 1 cards, 3 e-mail log-in prompt) and the saved cards.
 */
public class CardManagementModel {

    private final int state;
    private final List<CreditCard> cards;

    public CardManagementModel(int state) {
        this(state, new ArrayList<>());
    }

    public CardManagementModel(int state, List<CreditCard> cards) {
        this.state = state;
        this.cards = cards;
    }

    public int getState() {
        return state;
    }

    public List<CreditCard> getCards() {
        return cards;
    }

    /**
     * @return whether a card with this id was there
     */
    public boolean removeCard(String id) {
        for (CreditCard card : cards) {
            if (card.getId().equals(id)) {
                return cards.remove(card);
            }
        }
        return false;
    }
}
