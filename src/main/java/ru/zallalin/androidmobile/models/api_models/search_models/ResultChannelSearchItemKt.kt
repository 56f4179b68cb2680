/*
 * Maps a channel search result to the UI item model. A null id or title becomes an empty string,
 * and the poster, poster logo and rating come from the https and default-rating getters.
 */
@file:JvmName("ResultChannelSearchItemKt")

package ru.zallalin.androidmobile.models.api_models.search_models

import ru.zallalin.androidmobile.ui.activities.main.search.models.items.ChannelSearchItemModel

fun ResultChannelSearchItem.toChannelSearchItem(): ChannelSearchItemModel {
    return ChannelSearchItemModel(
        id = id.orEmpty(),
        alias = alias,
        title = title.orEmpty(),
        poster = searchItemPoster,
        posterLogo = searchItemPosterLogo,
        ratingAge = searchItemRatingAge
    )
}
