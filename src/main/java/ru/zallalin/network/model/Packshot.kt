package ru.zallalin.network.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A picture in its two sizes, as paths on the API host; ContentItem keeps it in its parcel.
 */
data class Packshot(
    val image_15x: String?,
    val image_1x: String?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image_15x)
        parcel.writeString(image_1x)
    }

    companion object CREATOR : Parcelable.Creator<Packshot> {
        override fun createFromParcel(parcel: Parcel) = Packshot(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Packshot?> = arrayOfNulls(size)
    }
}
