/*
 * Holds the seasons of a catch-up item, where null entries are allowed.
 */
package ru.zallalin.androidmobile.data.catchups

data class CatchupSeasonItem(
    val available_seasons: List<CatchupSeason?>
)
