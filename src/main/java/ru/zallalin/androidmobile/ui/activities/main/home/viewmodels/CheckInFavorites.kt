/*
 * reads the item's favourites flow once and pushes that value into the caller's LiveData scope
 */
package ru.zallalin.androidmobile.ui.activities.main.home.viewmodels

import androidx.lifecycle.LiveDataScope

import kotlinx.coroutines.flow.first

import ru.zallalin.androidmobile.favorites.FavoritesItem
import ru.zallalin.androidmobile.profileHelper

// emits whether the item is currently in favourites

internal suspend fun checkInFavorites(
    item: FavoritesItem?,
    scope: LiveDataScope<Boolean>
) {
    // first() suspends for one emission, so later changes never reach the scope
    scope.emit(
        profileHelper.getFavoritesManager().isInFavoritesFlow(item).first()
    )
}
