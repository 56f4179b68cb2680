/*
 * Holds a genre's non-null alias and title and makes them Parcelable by writing the two strings in
 * order.
 */
package ru.zallalin.androidmobile.models.api_models.catchup

import android.os.Parcel
import android.os.Parcelable

data class CatchupGenre(
    val alias: String,
    val title: String
) : Parcelable {
    /**
     * The !! throws a NullPointerException if the parcel holds a null string here, so alias and
     * title must both be written non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(alias)
        dest.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<CatchupGenre> {
        override fun createFromParcel(parcel: Parcel): CatchupGenre {
            return CatchupGenre(parcel)
        }

        override fun newArray(size: Int): Array<CatchupGenre?> {
            return arrayOfNulls(size)
        }
    }
}
