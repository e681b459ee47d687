/*
 * Stores saved cards in a local SQLite table keyed by an auto-incremented id and tagged with the
 * owning account. Reads and deletes filter by account, so each touches one account's rows.
 * saveCard writes a CreditCard's fields, getCards rebuilds CreditCard objects from the rows oldest
 * first, and removeCard deletes by account and id.
 */
package com.milalor.tigoshop.data.injection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milalor.tigoshop.data.model.api.CreditCard;

import java.util.ArrayList;
import java.util.List;

import creditcard.entry.core.model.CardType;

/**
 * The user's saved cards, per account, in a SQLite database: a token and the masked number, never
 * the full number or the security code. Calls block; run them off the UI thread.
 */
public class ShopDao extends SQLiteOpenHelper {

    ShopDao(Context context) {
        // Uses the database file shop.db at schema version 1, and SQLiteOpenHelper calls onCreate
        // the first time the database is opened.
        super(context, "shop.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE card (id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, token TEXT,"
                + " holder TEXT, number TEXT, month TEXT, year TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<CreditCard> getCards(String account) {
        List<CreditCard> cards = new ArrayList<>();
        // A null column list selects every column in table order, which fixes the indexes below: 0
        // id, 2 token, 3 holder, 4 number, 5 month, 6 year, 7 type. Ordering by id returns the
        // oldest card first, so SavedCardModel preselects the earliest saved card.
        try (Cursor c = getReadableDatabase().query("card", null, "account = ?", new String[] {account},
                null, null, "id")) {
            while (c.moveToNext()) {
                // The type column holds the name saveCard wrote with name(), and valueOf turns it
                // back into the type.
                CardType type = CardType.valueOf(c.getString(7));
                // Issuer and alias both come from the type's friendly name, and every stored card
                // comes back enabled.
                cards.add(CreditCard.builder().setId(c.getString(0)).setToken(c.getString(2))
                        .setHolderName(c.getString(3)).setCardNumber(c.getString(4))
                        .setExpirationMonth(c.getString(5)).setExpirationYear(c.getString(6))
                        .setCardType(type).setIssuer(type.friendlyName).setAlias(type.friendlyName)
                        .setEnabled(true).build());
            }
        }
        return cards;
    }

    /**
     * @return the new card's id
     */
    public String saveCard(String account, CreditCard card) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("token", card.getToken());
        values.put("holder", card.getHolderName());
        values.put("number", card.getCardNumber());
        values.put("month", card.getExpirationMonth());
        values.put("year", card.getExpirationYear());
        values.put("type", card.getCardType().name());
        // On failure, insertOrThrow raises an SQLException instead of returning -1. The row id it
        // returns becomes the string id, so row 5 gives "5".
        return String.valueOf(getWritableDatabase().insertOrThrow("card", null, values));
    }

    /**
     * @return whether the account had a card with this id
     */
    public boolean removeCard(String account, String id) {
        // Both account and id must match, so an id that belongs to another account deletes nothing
        // and the method returns false.
        return getWritableDatabase().delete("card", "account = ? AND id = ?", new String[] {account, id}) > 0;
    }
}
