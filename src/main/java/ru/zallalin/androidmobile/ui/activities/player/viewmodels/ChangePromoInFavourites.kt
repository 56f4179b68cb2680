/*
 * Adds a promo to or removes it from the current profile's favorites; only adding calls the
 * network, which fetches the promoted content so its title is stored with the favorite.
 */
package ru.zallalin.androidmobile.ui.activities.player.viewmodels

import kotlinx.coroutines.flow.first
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.favorites.toFavoritesItem
import ru.zallalin.androidmobile.models.api_models.promo.PromoItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.profileHelper

internal suspend fun changePromoInFavourites(
    add: Boolean,
    item: PromoItem,
) {
    if (!add) {
        profileHelper.getFavoritesManager().removeFromFavorites(item.toFavoritesItem(null))
        return
    }
    val profile = authManager.currentProfile.first()
    val isChildProfile = profile.isChild()
    val currentPromo = networkClient.getContentItem(item.promoting_content?.alias, isChildProfile)
    // Any non-Success result skips the add without error, leaving favorites as they were.
    if (currentPromo is ResultWrapper.Success) {
        val contentItem = currentPromo.value
        profileHelper.getFavoritesManager().addToFavorites(item.toFavoritesItem(contentItem.title))
    }
}
