package com.vk.api.generated.users.dto

import parcelhelpers.ParcelClassListReader
import parcelhelpers.ParcelListWriter
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param count - total number of results
 */
data class UsersSearchResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<UsersUserFullDto>
) : Parcelable {

    /**
     * Write order is count, then the item list, and the reader consumes them in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.count)
        // The items are written through writeSize and writeParcelable, and the reader reads them
        // back the same way, so a change to one side must be made on the other.
        ParcelListWriter.writeSize(
            this.items,
            out
        ).forEach {
            out.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<UsersSearchResponseDto> {
        override fun createFromParcel(parcel: Parcel): UsersSearchResponseDto {
            val count = parcel.readInt()
            // The list size comes from the parcel, so an empty list gives size 0 and the loop
            // below runs zero times.
            val size = parcel.readInt()
            val items = ArrayList<UsersUserFullDto>(size)
            var i = 0
            // Each call reads one item into the list and returns the next index
            while (i != size) {
                // The loop ends only when i equals size exactly, so each call must advance i by
                // one.
                i = ParcelClassListReader.readListItem(UsersSearchResponseDto::class.java, parcel, items, i, 1)
            }
            return UsersSearchResponseDto(count, items)
        }

        override fun newArray(size: Int): Array<UsersSearchResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        public val CREATOR: Parcelable.Creator<UsersSearchResponseDto> = Creator()
    }
}
