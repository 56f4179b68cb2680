/*
 * Holds one stories group, with its display settings, flags and nested story items, and passes it
 * between Android components as a Parcelable. The secondary constructor reads fields in the same
 * order that writeToParcel writes them, so any added or reordered field must change in both
 * places. Nullable Booleans and the item list are written as a presence flag followed by the
 * value, so a null survives the round trip.
 */
package ru.zallalin.androidmobile.models.stories

import android.os.Parcel
import android.os.Parcelable
import ru.zallalin.androidmobile.debugConfigHandler

data class StoriesGroupItem(
    val id: String?,
    val title: String?,
    val alias: String?,
    val outline_color: String?,
    val background: String?,
    val background_lottie_mobile: String?,
    private val background_mobile: String?,
    val display: Boolean?,
    val for_kids: Boolean?,
    val url: String?,
    var watched: Boolean?,
    var items: List<StoriesItem>?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        if (parcel.readInt() != 0) {
            // Rebuilds the list from a size followed by that many items, each read by
            // StoriesItem's creator, matching the last write in writeToParcel.
            ArrayList<StoriesItem>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    StoriesItem.CREATOR.createFromParcel(parcel).let { add(it) }
                }
            }
        } else null
    )

    /**
     * Returns null for a null or empty path; otherwise it prefixes the base URL, so "a.png"
     * becomes URL_MAIN + "a.png".
     */
    fun getImage(): String? {
        return if (!this.background_mobile.isNullOrEmpty()) {
            debugConfigHandler.URL_MAIN + this.background_mobile
        } else null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(alias)
        dest.writeString(outline_color)
        dest.writeString(background)
        dest.writeString(background_lottie_mobile)
        dest.writeString(background_mobile)
        display?.let { value -> dest.writeInt(1).also { dest.writeInt(if (value) 1 else 0) } } ?: dest.writeInt(0)
        for_kids?.let { value -> dest.writeInt(1).also { dest.writeInt(if (value) 1 else 0) } } ?: dest.writeInt(0)
        dest.writeString(url)
        watched?.let { value -> dest.writeInt(1).also { dest.writeInt(if (value) 1 else 0) } } ?: dest.writeInt(0)
        // Writes 1, the size, then each item in turn; a null list writes only 0.
        items?.let { list -> dest.writeInt(1).also { dest.writeInt(list.size) }.also { list.forEach { it.writeToParcel(dest, flags) } } } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StoriesGroupItem> {
        override fun createFromParcel(parcel: Parcel): StoriesGroupItem {
            return StoriesGroupItem(parcel)
        }

        override fun newArray(size: Int): Array<StoriesGroupItem?> {
            return arrayOfNulls(size)
        }
    }
}
