/*
 * Emits whether a channel is already in favorites, as reported by the view model's
 * favoritesManager.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail

internal suspend fun ChannelsActivityViewModel.getInFavouritesBlock(
    scope: LiveDataScope<Boolean>,
    item: ChannelDetail?
) {
    // A null channel is reported as not in favorites.
    if (item == null) {
        scope.emit(false)
        return
    }
    scope.emit(favoritesManager.isInFavourites(item.toFavoritesItem()))
}
