/*
 * Parcelable bundle of one episode's broadcasts plus its title, season number and episode number.
 * writeToParcel writes a presence flag for the whole broadcast list, then its size and a flag for
 * each element. Each present element is handed to CatchupBroadcast's own parcel code. The title
 * follows as a string, and each number comes behind a 1/0 flag. createFromParcel reads in the same
 * order, so both sides must change together.
 */
package ru.zallalin.androidmobile.models.api_models.catchup.detail

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.models.api_models.catchup.CatchupBroadcast

data class CatchupStreams(
    private val broadcasts: List<CatchupBroadcast?>?,
    val episode_title: String?,
    val season_number: Int?,
    val episode_number: Int?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CatchupStreams> {
        override fun createFromParcel(parcel: Parcel): CatchupStreams {
            return CatchupStreams(
                broadcasts = if (parcel.readInt() != 0) {
                    mutableListOf<CatchupBroadcast?>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                if (parcel.readInt() != 0) CatchupBroadcast.CREATOR.createFromParcel(
                                    parcel
                                ) else null
                            )
                        }
                    }
                } else null,
                episode_title = parcel.readString(),
                season_number = if (parcel.readInt() != 0) parcel.readInt() else null,
                episode_number = if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<CatchupStreams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Exposes the private list as it is, null elements included, unlike sortedBroadcastsByStartTs.
     */
    fun getBroadcasts(): List<CatchupBroadcast?>? {
        return broadcasts
    }

    /** The broadcasts that are there, earliest start first. */
    val sortedBroadcastsByStartTs: List<CatchupBroadcast>?
        get() = broadcasts?.filterNotNull()?.sortedBy { it.program?.start_ts }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (broadcasts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(broadcasts.size)
            broadcasts.forEach {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    // The nested broadcast is written inline into the same parcel, so its layout
                    // must match what CatchupBroadcast.CREATOR reads at this point.
                    it.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(episode_title)
        if (season_number == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(season_number)
        }
        if (episode_number == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(episode_number)
        }
    }
}
