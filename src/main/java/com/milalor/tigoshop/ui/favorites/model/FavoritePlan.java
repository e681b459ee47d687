/*
 * Parses a favourite plan from a JSON object in its constructor and exposes the values through
 * getters. Text fields are optional, while "max" and "numbers" are required and each number needs
 * an "msisdn".
 */
package com.milalor.tigoshop.ui.favorites.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A favourite plan: its texts, prices, numbers and how many numbers it takes.
 */
public class FavoritePlan {

    private final String name;
    private final String details;
    private final String price;
    private final String renewalPeriod;
    private final String activeNumbersText;
    private final int maxFavoriteNumbers;
    private final List<FavoriteNumber> favoriteNumbers = new ArrayList<>();
    private final ArrayList<String> availableNumbers = new ArrayList<>();

    public FavoritePlan(JSONObject json) throws JSONException {
        // optString yields "" for a missing key, so none of these texts is null.
        name = json.optString("name");
        details = json.optString("details");
        price = json.optString("price");
        renewalPeriod = json.optString("renewalPeriod");
        activeNumbersText = json.optString("activeNumbersText");
        // getInt, getJSONArray and getString throw JSONException when the key is missing or has
        // the wrong type, and then the whole constructor fails.
        maxFavoriteNumbers = json.getInt("max");
        JSONArray numbers = json.getJSONArray("numbers");
        for (int i = 0; i < numbers.length(); i++) {
            JSONObject number = numbers.getJSONObject(i);
            // Example: {"max":2,"numbers":[{"msisdn":"0981"}]} gives one ACTIVE number named ""
            // and a limit of 2.
            favoriteNumbers.add(new FavoriteNumber(number.getString("msisdn"), number.optString("name")));
        }
        JSONArray available = json.optJSONArray("availableNumbers");
        // The null check makes availableNumbers optional; without that key the list stays empty.
        for (int i = 0; available != null && i < available.length(); i++) {
            availableNumbers.add(available.getString(i));
        }
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getPrice() {
        return price;
    }

    public String getRenewalPeriod() {
        return renewalPeriod;
    }

    public String getActiveNumbersText() {
        return activeNumbersText;
    }

    /**
     * Returns the plan's own list, so a caller's changes show in this plan.
     */
    public List<FavoriteNumber> getFavoriteNumbers() {
        return favoriteNumbers;
    }

    public int getMaxFavoriteNumbers() {
        return maxFavoriteNumbers;
    }

    /** The numbers the plan allows, handed to the contact picker as its starred numbers. */
    public ArrayList<String> getAvailableNumbers() {
        return availableNumbers;
    }
}
