/*
 * Converts an API detail item into a CatchupSeasonItem, turning each season into a CatchupSeason
 * and wrapping every episode value in a CatchupEpisode.
 */
@file:JvmName("CatchupSeasonItemKt")

package ru.zallalin.androidmobile.data.catchups

import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem

fun DetailCatchupItem.toCatchupSeasonItem(): CatchupSeasonItem {
    return CatchupSeasonItem(
        available_seasons = available_seasons?.map { season ->
            season?.let {
                // A null season stays null at its index, while a null available_seasons gives an
                // empty list.
                CatchupSeason(
                    episodes = season.episodes.map { episode ->
                        CatchupEpisode(episode)
                    },
                    season_number = season.season_number
                )
            }
        } ?: emptyList()
    )
}
