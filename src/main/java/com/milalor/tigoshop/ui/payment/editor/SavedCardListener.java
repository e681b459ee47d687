/*
 * When the card picker reports a card, finds the saved CreditCard with the same number and marks
 * it selected in the shared SavedCardModel. It then finishes the editor.
 */
package com.milalor.tigoshop.ui.payment.editor;

import com.milalor.tigo.payment.ui.cardmanagement.CardManagementView;
import com.milalor.tigo.payment.ui.cardmanagement.model.CardItem;
import com.milalor.tigoshop.base.model.payment.SavedCardModel;
import com.milalor.tigoshop.data.model.api.CreditCard;

import java.util.List;

/**
 * Selects the saved card picked in the editor (found by its number) and returns the payment.
 */
public class SavedCardListener implements CardManagementView.CardSelectionListener {

    private final PaymentEditorActivity activity;
    private final List<CreditCard> cards;
    private final SavedCardModel savedCardModel;

    public SavedCardListener(PaymentEditorActivity activity, List<CreditCard> cards, SavedCardModel savedCardModel) {
        this.activity = activity;
        this.cards = cards;
        this.savedCardModel = savedCardModel;
    }

    @Override
    public void onCardSelected(CardItem card) {
        for (CreditCard creditCard : cards) {
            // Every matching card is selected in list order, not just the first. With no match
            // nothing is selected, but the activity still finishes.
            if (creditCard.getNumber().equals(card.getNumber())) {
                savedCardModel.select(creditCard);
            }
        }
        activity.finishWithResult();
    }
}
