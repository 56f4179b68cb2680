/*
 * Holds three nullable stream address strings named dash, hls and ss, and parcels them as three
 * consecutive strings.
 */
package ru.zallalin.androidmobile.data.samples

import android.os.Parcel
import android.os.Parcelable

data class PlaylistSources(
    val dash: String?,
    val hls: String?,
    val ss: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dash)
        parcel.writeString(hls)
        parcel.writeString(ss)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaylistSources> =
            object : Parcelable.Creator<PlaylistSources> {
                // Field order is the only contract: the reads are passed positionally, so
                // reordering the writes without matching reads would silently swap dash, hls and
                // ss.
                override fun createFromParcel(parcel: Parcel): PlaylistSources {
                    return PlaylistSources(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<PlaylistSources?> = arrayOfNulls(size)
            }
    }
}
