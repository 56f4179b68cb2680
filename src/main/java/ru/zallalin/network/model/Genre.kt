package ru.zallalin.network.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A genre as the TV library's content carries it: title, slug and logotype; written and read back
 * field by field in ContentItem's parcel.
 */
data class Genre(
    val title: String?,
    val slug: String?,
    val logotype: Logotype?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(slug)
        parcel.writeParcelable(logotype, flags)
    }

    companion object CREATOR : Parcelable.Creator<Genre> {
        override fun createFromParcel(parcel: Parcel) = Genre(
            title = parcel.readString(),
            slug = parcel.readString(),
            logotype = parcel.readParcelable(Genre::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<Genre?> = arrayOfNulls(size)
    }
}
