/*
 * Pairs a load state with an optional list of favourites; the single-argument constructor leaves
 * the list null.
 */
package com.milalor.tigoshop.ui.lvi.profile.favorite;

import java.util.List;

/**
 * Load state of the profile's favourites card and, once loaded, its favourites.
 */
public class ProfileFavoriteCardState {

    public enum LoadState { LOADING, SUCCESS, ERROR }

    private final LoadState loadState;
    private List<FavoriteCard> favorites;

    public ProfileFavoriteCardState(LoadState loadState) {
        this.loadState = loadState;
    }

    public ProfileFavoriteCardState(LoadState loadState, List<FavoriteCard> favorites) {
        this(loadState);
        this.favorites = favorites;
    }

    public LoadState getLoadState() {
        return loadState;
    }

    public List<FavoriteCard> getFavorites() {
        return favorites;
    }

    /**
     * Ignores the load state and checks only the list: null or empty hides the card, so SUCCESS
     * with an empty list is not visible.
     */
    public boolean isVisible() {
        return favorites != null && !favorites.isEmpty();
    }
}
