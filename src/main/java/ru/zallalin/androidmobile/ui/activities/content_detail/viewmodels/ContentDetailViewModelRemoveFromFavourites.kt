/*
 * Removes a content item from the profile's favorites and emits whether that succeeded into the
 * LiveData being built.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.profileHelper

internal suspend fun LiveDataScope<Boolean>.removeFromFavourites(item: ContentItem?) {
    // A null item emits false without touching favorites.
    if (item == null) {
        emit(false)
        return
    }

    val result = profileHelper.getFavoritesManager().removeFromFavorites(item.toFavoritesItem())

    emit(result)
}
