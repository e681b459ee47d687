package com.milalor.tigoshop.ui.favorites;

import com.milalor.tigoshop.ui.favorites.model.FavoriteNumber;
import com.milalor.tigoshop.ui.lvi.favorites.FavoriteNumberLvi;

/**
 * Loads a favourite plan and adds, removes and checks its numbers.
 */
public interface FavoritePlanPresenter {

    void subscribe();

    void unsubscribe();

    void loadFavoritePlan(String planId);

    void addFavoriteNumber(String planId, String number);

    void removeFavoriteNumber(FavoriteNumber number);

    void checkActiveNumber(FavoriteNumberLvi numberLvi);
}
