/*
 * Carries one playable item's ids, title, age rating, optional season, episode, parent id,
 * end-titles time and restriction list across Android Parcel boundaries. writeToParcel writes the
 * fields in a fixed order, and CREATOR reads them back in that same order, so adding, removing or
 * reordering a field must be mirrored in both places.
 */
package ru.zallalin.androidmobile.data.player

import android.os.Parcel
import android.os.Parcelable

data class PlayerOfflineItem(
    val id: String?,
    val uid: String?,
    val title: String?,
    val rating_age: String?,
    val season: kotlin.Int? = null,
    val episode: kotlin.Int? = null,
    val parentId: String? = null,
    val endTitleTime: Long? = null,
    val restrictions: List<String>?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(uid)
        parcel.writeString(title)
        parcel.writeString(rating_age)
        // Each nullable number is written as a presence flag, 0 or 1, followed by the value only
        // when present; season 3 becomes 1 then 3, while null becomes just 0.
        if (season == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(season)
        }

        if (episode == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(episode)
        }

        parcel.writeString(parentId)

        if (endTitleTime == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(endTitleTime)
        }

        parcel.writeStringList(restrictions)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlayerOfflineItem> {
        /**
         * Named arguments are evaluated in source order, matching the write order, and each flag
         * read decides whether the following value is consumed.
         */
        override fun createFromParcel(parcel: Parcel): PlayerOfflineItem =
            PlayerOfflineItem(
                id = parcel.readString(),
                uid = parcel.readString(),
                title = parcel.readString(),
                rating_age = parcel.readString(),
                season = if (parcel.readInt() == 0) null else parcel.readInt(),
                episode = if (parcel.readInt() == 0) null else parcel.readInt(),
                parentId = parcel.readString(),
                endTitleTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                restrictions = parcel.createStringArrayList()
            )

        override fun newArray(size: Int): Array<PlayerOfflineItem?> =
            arrayOfNulls(size)
    }
}
