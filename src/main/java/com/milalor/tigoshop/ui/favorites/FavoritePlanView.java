/*
 * Callbacks the favourite plan presenter uses to show a loaded plan, drop a row, and report add,
 * remove and load results.
 */
package com.milalor.tigoshop.ui.favorites;

import com.milalor.tigoshop.ui.favorites.model.FavoritePlan;
import com.milalor.tigoshop.ui.lvi.favorites.FavoriteNumberLvi;

/**
 * Favourite plan screen: the plan, its numbers and the add / remove results.
 */
public interface FavoritePlanView {

    void setPresenter(FavoritePlanPresenter presenter);

    void showFavoritePlan(FavoritePlan plan);

    void showPlanPrices(FavoritePlan plan);

    void removeFavoriteNumber(FavoriteNumberLvi numberLvi);

    void onRemoveFavoriteNumberSuccess();

    /**
     * Receives the number passed to addFavoriteNumber; the remove callback carries none.
     */
    void onAddFavoriteNumberSuccess(String number);

    void onAddFavoriteNumberError(String errorMessage);

    void onRemoveFavoriteNumberError(String errorMessage);

    void showLoadError();
}
