package com.milalor.tigoshop.util;

import com.milalor.tigoshop.base.model.payment.CardDetailsModel;

/**
 * Keeps what identifies the last card paid with (holder, last digits, type, expiry, e-mail);
 * never its full number or its security code.
 */
public final class CardDetailsStorage {

    private CardDetailsStorage() {
    }

    public static void save(CardDetailsModel card) {
        if (card == null) {
            return;
        }
        String number = card.getNumber() == null ? "" : card.getNumber();
        SessionManager2.getInstance().prefs.edit().putString("card_name", card.getName())
                .putString("card_last_digits", number.substring(Math.max(0, number.length() - 4)))
                .putString("card_type", String.valueOf(card.getCardType()))
                .putString("card_good_thru", card.getGoodThru()).putString("card_email", card.getEmail()).apply();
    }
}
