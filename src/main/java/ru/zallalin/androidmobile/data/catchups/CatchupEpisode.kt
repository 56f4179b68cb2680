/*
 * Wraps a nullable episode number so it can pass through a Parcel. The number is stored as an int
 * presence flag (0 means absent, 1 means present), followed by the value only when it is present.
 */
package ru.zallalin.androidmobile.data.catchups

import android.os.Parcel
import android.os.Parcelable

data class CatchupEpisode(val episode : Int?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (episode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(episode)
        }
    }

    companion object CREATOR : Parcelable.Creator<CatchupEpisode> {
        /**
         * Reads the flag first, and any nonzero flag means a value follows. So a parcel holding 1,
         * 7 yields CatchupEpisode(7), and one holding 0 yields CatchupEpisode(null).
         */
        override fun createFromParcel(parcel: Parcel): CatchupEpisode {
            return CatchupEpisode(
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<CatchupEpisode?> {
            return arrayOfNulls(size)
        }
    }
}
