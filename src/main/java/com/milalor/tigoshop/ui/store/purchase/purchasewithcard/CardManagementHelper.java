package com.milalor.tigoshop.ui.store.purchase.purchasewithcard;

import com.milalor.tigoshop.base.adapter.CardAdapter;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.data.model.api.CreditCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the saved cards as rows of the purchase screen's list and keeps the one picked.
 */
public class CardManagementHelper {

    /**
     * A row's card was picked, or its remove button taken.
     */
    public interface Listener {
        void onCardSelected(CreditCard card);

        void onRemoveCard(CreditCard card);
    }

    private final CardAdapter adapter;
    private final List<CreditCard> cards = new ArrayList<>();
    private CreditCard selectedCard;
    private Listener listener;

    public CardManagementHelper(CardAdapter adapter) {
        this.adapter = adapter;
    }

    public List<CreditCard> getCards() {
        return cards;
    }

    public CreditCard getSelectedCard() {
        return selectedCard;
    }

    public void setCards(List<CreditCard> cards) {
        this.cards.clear();
        this.cards.addAll(cards);
        if (!cards.contains(selectedCard)) {
            selectedCard = null;
        }
        showCards();
    }

    /**
     * Adds a card known only by its token (its number is not known here).
     */
    public void addCard(String token) {
        cards.add(CreditCard.builder().setToken(token).setCardNumber("").setEnabled(true).build());
        showCards();
    }

    public void setOnCardSelected(Listener listener) {
        this.listener = listener;
    }

    void select(CreditCard card) {
        selectedCard = card;
        showCards();
        if (listener != null) {
            listener.onCardSelected(card);
        }
    }

    void remove(CreditCard card) {
        if (listener != null) {
            listener.onRemoveCard(card);
        }
    }

    private void showCards() {
        ArrayList<ListItem> items = new ArrayList<>();
        for (CreditCard card : cards) {
            items.add(new SavedCardLvi(card, card == selectedCard, this));
        }
        adapter.setItems(items);
    }
}
