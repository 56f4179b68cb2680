/*
 * Parcels one playlist entry: a language string followed by optional PlaylistSources. Writer and
 * creator agree on the sequence lang, a 0/1 flag, then the sources' own three strings when the
 * flag is 1. PlaybackPlaylist embeds these records back to back in its own parcel.
 */
package ru.zallalin.androidmobile.data.samples

import android.os.Parcel
import android.os.Parcelable

data class PlaybackPlaylistData(
    val lang: String?,
    val sources: PlaylistSources?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lang)
        if (sources == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            sources?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaybackPlaylistData> =
            object : Parcelable.Creator<PlaybackPlaylistData> {
                override fun createFromParcel(parcel: Parcel): PlaybackPlaylistData {
                    return PlaybackPlaylistData(
                        parcel.readString(),
                        if (parcel.readInt() == 0) null
                        else PlaylistSources.CREATOR.createFromParcel(parcel)

                    )
                }

                override fun newArray(size: Int): Array<PlaybackPlaylistData?> = arrayOfNulls(size)
            }
    }
}
