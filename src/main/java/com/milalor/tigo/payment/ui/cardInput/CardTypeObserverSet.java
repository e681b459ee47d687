package com.milalor.tigo.payment.ui.cardInput;

import java.util.HashSet;

import creditcard.entry.core.model.CardType;

/** The card types observed for a {@link CardNumberLayout}. */
class CardTypeObserverSet extends HashSet<CardType> {

    CardTypeObserverSet(CardNumberLayout layout) {
    }
}
