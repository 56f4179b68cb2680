/*
 * Removes a channel from favorites through the given FavoritesManager and emits the manager's
 * Boolean result into a LiveData builder scope.
 */
package ru.zallalin.androidmobile.ui.activities.main.channels.viewmodel

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.favorites.FavoritesManager
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail

suspend fun LiveDataScope<Boolean>.removeFromFavouritesBlock(favoritesManager: FavoritesManager, channelDetail: ChannelDetail?){
    // A null channel emits false without calling the manager.
    if(channelDetail == null) {
        emit(false)
        return
    }
    val item = channelDetail.toFavoritesItem()
    emit(favoritesManager.removeFromFavorites(item))
}
