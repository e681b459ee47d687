package com.milalor.tigoshop.ui.lvi.store.model;

import com.milalor.tigoshop.data.model.api.CreditCard;

import java.util.List;

/**
 * The saved cards offered on the purchase screen.
 */
public class CardManagementViewModel {

    private final List<CreditCard> cards;

    public CardManagementViewModel(List<CreditCard> cards) {
        this.cards = cards;
    }

    public List<CreditCard> getCards() {
        return cards;
    }
}
