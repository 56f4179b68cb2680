/*
 * Emits whether a content item is in the profile's favourites, converting it to a favourites entry
 * for the lookup.
 */
package ru.zallalin.androidmobile.ui.activities.content_detail.viewmodels

import androidx.lifecycle.LiveDataScope
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.profileHelper

suspend fun LiveDataScope<Boolean>.emitInFavourites(item: ContentItem?) {
    // A null item emits false without any lookup.
    if (item == null) emit(false)
    else {
        val value = profileHelper.getFavoritesManager().isInFavourites(item.toFavoritesItem())
        emit(value)
    }
}
