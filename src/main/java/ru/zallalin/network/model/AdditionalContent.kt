package ru.zallalin.network.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Additional content of an item (a trailer in another language): the path of its video; written and
 * read back field by field in ContentItem's parcel.
 */
data class AdditionalContent(
    val video_src: String?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(video_src)
    }

    companion object CREATOR : Parcelable.Creator<AdditionalContent> {
        override fun createFromParcel(parcel: Parcel) = AdditionalContent(parcel.readString())

        override fun newArray(size: Int): Array<AdditionalContent?> = arrayOfNulls(size)
    }
}
