/*
 * Carries a quality string and an optional list of PlaybackPlaylistData across Android Parcels by
 * hand. writeToParcel emits quality, a 0/1 presence flag, then the list size and each item in
 * turn. CREATOR reads everything back in that same order and delegates each item to
 * PlaybackPlaylistData.CREATOR, so the writer and the reader must change together.
 */
package ru.zallalin.androidmobile.data.samples

import android.os.Parcel
import android.os.Parcelable

data class PlaybackPlaylist(
    val quality: String?,
    val items: List<PlaybackPlaylistData>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(quality)
        // The flag keeps a null list and an empty list apart after the round trip: null writes
        // only 0, while an empty list writes 1 and then a size of 0.
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            items?.let {
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaybackPlaylist> =
            object : Parcelable.Creator<PlaybackPlaylist> {
                override fun createFromParcel(parcel: Parcel): PlaybackPlaylist {
                    val quality = parcel.readString()
                    val items = if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        ArrayList<PlaybackPlaylistData>(size).apply {
                            repeat(size) {
                                add(PlaybackPlaylistData.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else {
                        null
                    }

                    return PlaybackPlaylist(quality, items)
                }

                override fun newArray(size: Int): Array<PlaybackPlaylist?> = arrayOfNulls(size)
            }
    }
}
