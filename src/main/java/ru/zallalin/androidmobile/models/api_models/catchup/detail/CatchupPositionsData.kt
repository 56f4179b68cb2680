/*
 * Pairs an optional episode and season, both typed from the data.catchups package.
 */
package ru.zallalin.androidmobile.models.api_models.catchup.detail

import ru.zallalin.androidmobile.data.catchups.CatchupEpisode

data class CatchupPositionsData(
    val selectedEpisode: CatchupEpisode?,
    val selectedSeason: ru.zallalin.androidmobile.data.catchups.CatchupSeason?
)
