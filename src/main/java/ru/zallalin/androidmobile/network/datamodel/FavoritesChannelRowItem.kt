/*
 * Holds one row of favorite channels as a list of channel items.
 */
package ru.zallalin.androidmobile.network.datamodel

import ru.zallalin.androidmobile.models.api_models.channels.ChannelItem

data class FavoritesChannelRowItem(
    val items: List<ChannelItem>
)
