/*
 * Makes a season, with its list of nullable episodes and an optional number, Parcelable.
 * writeToParcel lays out an episode count, then one flag per entry (with the episode's own fields
 * inline when present), then a flag and value for the season number. createFromParcel consumes
 * exactly that sequence in the same order.
 */
package ru.zallalin.androidmobile.data.catchups

import android.os.Parcel
import android.os.Parcelable

data class CatchupSeason(
    val episodes: List<CatchupEpisode?>,
    val season_number: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many flag-prefixed entries to consume. An
        // empty list writes only 0.
        parcel.writeInt(episodes.size)
        episodes.forEach { episode ->
            if (episode == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The episode is written inline with no class header, which is why the reader
                // calls CatchupEpisode.createFromParcel directly.
                episode.writeToParcel(parcel, flags)
            }
        }

        if (season_number == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(season_number)
        }
    }

    companion object CREATOR : Parcelable.Creator<CatchupSeason> {
        override fun createFromParcel(parcel: Parcel): CatchupSeason {
            val episodeSize = parcel.readInt()
            // List(size) runs the lambda for indices in ascending order, so the reads follow the
            // order the entries were written.
            val episodes = List(episodeSize) { _ ->
                val hasEpisode = parcel.readInt() != 0
                if (hasEpisode) {
                    CatchupEpisode.createFromParcel(parcel)
                } else {
                    null
                }
            }

            val hasNumber = parcel.readInt() != 0
            val season_number = if (hasNumber) {
                parcel.readInt()
            } else {
                null
            }

            return CatchupSeason(
                episodes,
                season_number
            )
        }

        override fun newArray(size: Int): Array<CatchupSeason?> {
            return arrayOfNulls(size)
        }
    }
}
