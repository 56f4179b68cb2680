/*
 * Parcelable list of nullable episode numbers plus an optional season number. writeToParcel writes
 * the list size, then a 1/0 presence flag before each value, then the season number the same way.
 * createFromParcel must read the ints in exactly that order.
 */
package ru.zallalin.androidmobile.models.api_models.catchup.detail

import android.os.Parcel
import android.os.Parcelable

data class CatchupSeason(
    val episodes: List<Int?>,
    val season_number: Int?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CatchupSeason> {
        override fun createFromParcel(parcel: Parcel): CatchupSeason {
            return CatchupSeason(
                episodes = mutableListOf<Int?>().apply {
                    // Example: episodes [3, null] are written as the ints 2, 1, 3, 0, and this
                    // loop reads them back in that order.
                    repeat(parcel.readInt()) {
                        add(
                            if (parcel.readInt() != 0) parcel.readInt() else null
                        )
                    }
                },
                season_number = if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<CatchupSeason?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(episodes.size)
        episodes.forEach {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        // The season number follows the list, which matches the order in which createFromParcel
        // reads it.
        if (season_number == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(season_number)
        }
    }
}
