/*
 * Holds the ids reported as failed in a stat-events response and parcels them as an int count
 * followed by one int per id. Creator.createFromParcel reads the count first, so the write side
 * must keep the count-then-elements order.
 */
package com.vk.api.generated.statEvents.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import parcelhelpers.ParcelListWriter

data class StatEventsBaseResponseDto(
    @SerializedName("failed_ids")
    val failedIds: List<Int>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Writes the list size, then each element
        val iterator = ParcelListWriter.writeSizeAndIterate(failedIds, this)
        while (iterator.hasNext()) {
            // Each id goes out as a plain int, matching the readInt calls in the reader.
            writeInt((iterator.next() as Number).toInt())
        }
    }

    class Creator : Parcelable.Creator<StatEventsBaseResponseDto> {
        override fun createFromParcel(parcel: Parcel): StatEventsBaseResponseDto {
            val size = parcel.readInt()
            val list = ArrayList<Int>(size)
            var i = 0
            // Stops after exactly size reads; a size of 0 yields an empty list and reads nothing
            // more.
            while (i != size) {
                list.add(parcel.readInt())
                i++
            }
            return StatEventsBaseResponseDto(list)
        }

        override fun newArray(size: Int): Array<StatEventsBaseResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatEventsBaseResponseDto> = Creator()
    }
}
