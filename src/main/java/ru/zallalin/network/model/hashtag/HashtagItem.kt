package ru.zallalin.network.model.hashtag

import android.os.Parcel
import android.os.Parcelable

/**
 * A hashtag of a content item: its page url and image; written and read back field by field in
 * ContentItem's parcel.
 */
data class HashtagItem(
    val url: String?,
    val hashtag_image: String?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(hashtag_image)
    }

    companion object CREATOR : Parcelable.Creator<HashtagItem> {
        override fun createFromParcel(parcel: Parcel) = HashtagItem(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<HashtagItem?> = arrayOfNulls(size)
    }
}
