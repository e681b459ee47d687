package com.milalor.tigo.payment.ui.cardInput;

import java.util.HashSet;

import creditcard.entry.core.model.CardType;

/** The card types a {@link CardNumberLayout} has shown for its number; nothing reads it yet. */
class CardTypeObserverSet extends HashSet<CardType> {

    CardTypeObserverSet(CardNumberLayout layout) {
    }
}
