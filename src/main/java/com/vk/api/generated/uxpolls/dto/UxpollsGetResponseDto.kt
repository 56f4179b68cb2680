/*
 * Holds a page of polls with a count and an optional config returned by the API. The parcel layout
 * is count, the list size, each poll's own fields, then config. Creator reads them back in that
 * same order.
 */
package com.vk.api.generated.uxpolls.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UxpollsGetResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<UxpollsPollDto>,
    @SerializedName("config")
    val config: UxpollsConfigDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count is written as given and is not checked against items.size.
        out.writeInt(count)
        out.writeInt(items.size)
        // Polls are written back to back with no per-item markers, so each is read back in
        // sequence by UxpollsPollDto.CREATOR.
        items.forEach { it.writeToParcel(out, flags) }
        // writeTypedObject records whether config is present, so readTypedObject can return null
        // when it is missing.
        out.writeTypedObject(config, flags)
    }

    class Creator : Parcelable.Creator<UxpollsGetResponseDto> {
        override fun createFromParcel(parcel: Parcel): UxpollsGetResponseDto {
            val count = parcel.readInt()
            val size = parcel.readInt()
            val items = ArrayList<UxpollsPollDto>(size)
            var i = 0
            // With a size of 2, for example, two polls are read one after another before config.
            while (i != size) {
                items.add(UxpollsPollDto.CREATOR.createFromParcel(parcel))
                i++
            }
            return UxpollsGetResponseDto(
                count = count,
                items = items,
                config = parcel.readTypedObject(UxpollsConfigDto.CREATOR)
            )
        }

        override fun newArray(size: Int): Array<UxpollsGetResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UxpollsGetResponseDto> = Creator()
    }
}
