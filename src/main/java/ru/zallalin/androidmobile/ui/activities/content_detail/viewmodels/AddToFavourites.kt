/*
 * Reports to a LiveData scope whether a content item was added to favourites, by emitting the
 * Boolean returned by the favourites manager.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.profileHelper

internal suspend fun LiveDataScope<Boolean>.addToFavourites(item: ContentItem?) {
    // A null item emits false and never reaches the favourites manager.
    if (item == null) {
        emit(false)
        return
    }
    emit(
        profileHelper.getFavoritesManager().addToFavorites(item.toFavoritesItem()),
    )
}
