package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.profileHelper

// toggles the item's favourites state: removes it if present, adds it otherwise

internal suspend fun changeInFavourites(item: FavoritesItem) {
    // The check and the write are separate suspending calls, so two quick toggles can both read
    // the same state and act the same way.
    val isFavorite = profileHelper.getFavoritesManager().isInFavourites(item)

    if (isFavorite) {
        profileHelper.getFavoritesManager().removeFromFavorites(item)
    } else {
        profileHelper.getFavoritesManager().addToFavorites(item)
    }
}
