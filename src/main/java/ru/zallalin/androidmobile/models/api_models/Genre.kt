/*
 * Describes a genre with an optional list of GenreRowItem entries. It parcels them as an id marker
 * and value, three strings, then a list marker, size and items. createFromParcel reads that same
 * sequence.
 */
package ru.zallalin.androidmobile.models.api_models

import android.os.Parcel
import android.os.Parcelable

data class Genre(
    private val _id: Int?,
    val title: String?,
    val url: String?,
    val slug: String?,
    val items: List<GenreRowItem>?
) : Parcelable {
    /**
     * With a null _id the id falls back to the data-class hashCode, which depends on every field,
     * so it changes if title, url, slug or items differ.
     */
    fun getId(): Int = _id ?: this.hashCode()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (_id == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(_id)
        }
        parcel.writeString(title)
        parcel.writeString(url)
        parcel.writeString(slug)
        // For example, a list of two items writes 1, 2, then each item's own data, while a null
        // list writes only 0.
        if (items == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Genre> {
        override fun createFromParcel(parcel: Parcel): Genre {
            return Genre(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else  {
                    val size = parcel.readInt()
                    val list = ArrayList<GenreRowItem>(size)
                    for (i in 0 until size) {
                        list.add(GenreRowItem.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<Genre?> = arrayOfNulls(size)
    }
}
