/*
 * Carries one catch-up episode (its broadcasts, title, season and episode numbers) and converts it
 * to and from an Android Parcel. The parcel holds no field names, so writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. Each nullable value is
 * preceded by a 0/1 presence flag.
 */
package ru.zallalin.androidmobile.models.api_models.catchup.seasons

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.models.api_models.catchup.CatchupBroadcast

data class CatchupSeasonItem(
    val broadcasts: List<CatchupBroadcast?>,
    val episode_title: String?,
    val season_number: Int?,
    val episode_number: Int?
) : Parcelable {
    /**
     * Returns the broadcasts list reference itself, not a copy.
     */
    fun getItems(): List<CatchupBroadcast?> {
        return broadcasts
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: broadcasts [b, null], season 2 and episode null write int 2, flag 1 and b's own
     * fields, flag 0, the title, flag 1 and 2, then flag 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val broadcasts = this.broadcasts
        dest.writeInt(broadcasts.size)
        for (broadcast in broadcasts) {
            if (broadcast == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                broadcast.writeToParcel(dest, flags)
            }
        }
        dest.writeString(this.episode_title)
        if (this.season_number == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.season_number)
        }
        if (this.episode_number == null) {
            dest.writeInt(0)
            // A null episode writes only the 0 flag, and the return skips writing the value.
            return
        }
        dest.writeInt(1)
        dest.writeInt(this.episode_number)
    }

    companion object CREATOR : Parcelable.Creator<CatchupSeasonItem> {
        override fun createFromParcel(parcel: Parcel): CatchupSeasonItem {
            var broadcasts: ArrayList<CatchupBroadcast?>
            val episodeTitle: String?
            val seasonNumber: Int?
            val episodeNumber: Int?
            val broadcastsSize: Int = parcel.readInt()
            // If a corrupted parcel yields a negative count, this ArrayList constructor throws
            // IllegalArgumentException.
            broadcasts = ArrayList(broadcastsSize)
            var i = 0
            while (i < broadcastsSize) {
                broadcasts.add(
                    if (parcel.readInt() == 0) null else CatchupBroadcast.CREATOR.createFromParcel(parcel)
                )
                i++
            }
            episodeTitle = parcel.readString()
            seasonNumber = if (parcel.readInt() == 0) null else Integer.valueOf(
                parcel.readInt()
            )
            episodeNumber = if (parcel.readInt() == 0) null else Integer.valueOf(
                parcel.readInt()
            )
            return CatchupSeasonItem(broadcasts, episodeTitle, seasonNumber, episodeNumber)
        }


        override fun newArray(size: Int): Array<CatchupSeasonItem?> {
            return arrayOfNulls(size)
        }
    }



}
