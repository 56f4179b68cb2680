package ru.zallalin.network.model.catchups

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A season of a catch-up series that can be watched. */
@Parcelize
data class CatchupSeasonAvailableItem(val season_number: Int?, val episodes: List<Int>?) : Parcelable
