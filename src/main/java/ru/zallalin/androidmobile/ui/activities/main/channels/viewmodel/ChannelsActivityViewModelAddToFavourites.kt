/*
 * Emits to a LiveData scope whether the channel was added to favorites, as reported by the view
 * model's favoritesManager.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail

internal suspend fun ChannelsActivityViewModel.addToFavouritesBlock(
    scope: LiveDataScope<Boolean>,
    item: ChannelDetail?
) {
    // A null channel emits false without touching favorites.
    if (item == null) {
        scope.emit(false)
        return
    }
    val liked = favoritesManager.addToFavorites(item.toFavoritesItem())
    scope.emit(liked)
}
