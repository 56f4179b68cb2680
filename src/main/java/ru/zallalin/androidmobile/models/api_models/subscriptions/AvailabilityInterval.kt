/*
 * Holds nullable publish and unpublish Long values and stores them in a Parcel, each behind an int
 * presence flag so that null can be told apart from a number.
 */
package ru.zallalin.androidmobile.models.api_models.subscriptions

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AvailabilityInterval(
    @SerializedName("publish") val publish: Long?,
    @SerializedName("unpublish") val unpublish: Long?
) : Parcelable {
    /**
     * Read order mirrors writeToParcel: the flag and then the value for publish, then the same for
     * unpublish.
     */
    constructor(parcel: Parcel) : this(
        if(parcel.readInt() == 0) null else parcel.readLong(),
        if(parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: publish=5 and unpublish=null write 1, 5L, 0, so the reader skips the second
        // long.
        if(publish == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(publish)
        }
        if(unpublish == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(unpublish)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvailabilityInterval> {
        override fun createFromParcel(parcel: Parcel): AvailabilityInterval {
            return AvailabilityInterval(parcel)
        }

        override fun newArray(size: Int): Array<AvailabilityInterval?> {
            return arrayOfNulls(size)
        }
    }
}
