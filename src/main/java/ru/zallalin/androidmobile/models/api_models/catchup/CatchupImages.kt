/*
 * Holds five optional image URLs for a catchup item and makes them Parcelable. writeToParcel
 * writes cover, vertical cover, frame, wide frame and poster in that order, and the Parcel
 * constructor reads them back by position, so changing the order on only one side puts values in
 * the wrong fields.
 */
package ru.zallalin.androidmobile.models.api_models.catchup

import android.os.Parcel
import android.os.Parcelable

data class CatchupImages(
    val cover: String?,
    val cover_vertical: String?,
    val frame: String?,
    val frame_wide: String?,
    val poster: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cover)
        dest.writeString(cover_vertical)
        dest.writeString(frame)
        dest.writeString(frame_wide)
        dest.writeString(poster)
    }

    companion object CREATOR : Parcelable.Creator<CatchupImages> {
        override fun createFromParcel(parcel: Parcel): CatchupImages {
            return CatchupImages(parcel)
        }

        override fun newArray(size: Int): Array<CatchupImages?> {
            return arrayOfNulls(size)
        }
    }
}
