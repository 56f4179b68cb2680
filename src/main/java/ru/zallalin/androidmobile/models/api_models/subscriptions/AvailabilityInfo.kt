/*
 * Describes an availability type and its publish windows and flattens both into a Parcel. The
 * constructor reads back the sequence writeToParcel produces and hands each interval to
 * AvailabilityInterval's own format.
 */
package ru.zallalin.androidmobile.models.api_models.subscriptions

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AvailabilityInfo(
    @SerializedName("type") val type: String?,
    @SerializedName("streams") val availability_intervals: List<AvailabilityInterval>?
) : Parcelable {
    // A presence flag precedes the list; each interval is written without its own marker
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if(parcel.readInt() == 0) null else List(parcel.readInt()) { AvailabilityInterval.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // A null list writes only the 0 flag, while an empty list writes 1 and then size 0, so
        // null and empty come back as different values.
        if(availability_intervals == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The size goes before the intervals so the reader knows how many to rebuild.
            parcel.writeInt(availability_intervals.size)
            for (interval in availability_intervals) {
                interval.writeToParcel(parcel, flags)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvailabilityInfo> {
        override fun createFromParcel(parcel: Parcel): AvailabilityInfo {
            return AvailabilityInfo(parcel)
        }

        override fun newArray(size: Int): Array<AvailabilityInfo?> {
            return arrayOfNulls(size)
        }
    }
}
