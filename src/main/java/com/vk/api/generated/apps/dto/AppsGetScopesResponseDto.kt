/*
 * Carries a count and a list of scope entries and copies them through an Android Parcel.
 * writeToParcel writes the count, the list size and each entry in place, and
 * Creator.createFromParcel reads them back in that same order.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsGetScopesResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<AppsScopeDto>
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(count)
        writeInt(items.size)
        for (item in items) {
            item.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AppsGetScopesResponseDto> {
        override fun createFromParcel(parcel: Parcel): AppsGetScopesResponseDto {
            val count = parcel.readInt()
            val itemsSize = parcel.readInt()
            val items = ArrayList<AppsScopeDto>(itemsSize)
            for (i in 0 until itemsSize) {
                // Entries carry no class tag, so AppsScopeDto.CREATOR must read them, matching how
                // they were written.
                items.add(AppsScopeDto.CREATOR.createFromParcel(parcel))
            }
            return AppsGetScopesResponseDto(
                count = count,
                items = items
            )
        }

        override fun newArray(size: Int): Array<AppsGetScopesResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsGetScopesResponseDto> = Creator()
    }
}
