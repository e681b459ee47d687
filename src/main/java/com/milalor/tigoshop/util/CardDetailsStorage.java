package com.milalor.tigoshop.util;

import android.content.SharedPreferences;

import com.milalor.tigo.payment.ui.addCard.AdditionalCardDetailsEditView;
import com.milalor.tigoshop.base.model.payment.CardBillingInfo;
import com.milalor.tigoshop.base.model.payment.CardDetailsModel;
import com.milalor.tigoshop.data.injection.DaoInjection;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.stub.Billing;

import shared.core.common.ui.util.CardFormatter;

/**
 * Keeps the last card paid with in the account's card store (a token and the masked number, never
 * its full number or its security code), with the payment session that names it (the profile's
 * session check), the e-mail typed with it (the profile's log-in promo) and its billing values (the
 * card form's billing rows). The card store is written at once, so the screen opened next finds it.
 */
public final class CardDetailsStorage {

    private CardDetailsStorage() {
    }

    public static void save(CardDetailsModel card) {
        if (card == null) {
            return;
        }
        String number = card.getNumber() == null ? "" : card.getNumber();
        String[] goodThru = card.getGoodThru().split("/");
        String id = DaoInjection.provideShopDao().saveCard(AuthManager.getMsisdn(), CreditCard.builder()
                .setToken(Billing.tokenize(number)).setHolderName(card.getName()).setCardNumber(CardFormatter.format(number))
                .setExpirationMonth(goodThru[0]).setExpirationYear(goodThru[1]).setCardType(card.getCardType()).build());
        SharedPreferences.Editor prefs = SessionManager.getInstance().prefs.edit().putString("payment_session", id)
                .putString(AuthManager.SAVED_CARD_TOKEN, card.getEmail());
        CardBillingInfo billing = card.getBillingInfo();
        if (billing != null) {
            prefs.putString("billing_name", billing.getHolderName()).putString("billing_nit", billing.getNationalId())
                    .putString("billing_address", billing.getAddress());
        }
        prefs.apply();
    }

    /** The billing values last paid with, or null when none were given. */
    public static AdditionalCardDetailsEditView.AdditionalValues getBillingValues() {
        SharedPreferences prefs = SessionManager.getInstance().prefs;
        return !prefs.contains("billing_nit") ? null : new AdditionalCardDetailsEditView.AdditionalValues() {
            @Override
            public String getInvoiceName() {
                return prefs.getString("billing_name", "");
            }

            @Override
            public String getNit() {
                return prefs.getString("billing_nit", "");
            }

            @Override
            public String getAddress() {
                return prefs.getString("billing_address", "");
            }
        };
    }
}
