package ru.zallalin.network.model.hashtag

import android.os.Parcel
import android.os.Parcelable

/**
 * A hashtag: its page url, image, title and text colour; written and read back field by field in
 * ContentItem's parcel. Its content [items] come with the hashtag's own page (`/hashtags/{id}/{profile}`)
 * and are not parcelled; the content card's similar row is a hashtag made of an id, alias and title.
 */
data class HashtagItem(
    val id: String?,
    val alias: String?,
    val title: String?,
    val description: String? = null,
    val text_color: String? = null,
    val url: String? = null,
    val hashtag_image: String? = null,
    val items: List<HashtagContentItem>? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(id, alias, title, description, text_color, url, hashtag_image).forEach { parcel.writeString(it) }
    }

    companion object CREATOR : Parcelable.Creator<HashtagItem> {
        override fun createFromParcel(parcel: Parcel) = HashtagItem(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<HashtagItem?> = arrayOfNulls(size)
    }
}
