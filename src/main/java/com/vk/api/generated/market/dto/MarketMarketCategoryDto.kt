/*
 * Holds a market category that Gson fills via the SerializedName keys, and passes it between
 * Android components as a Parcelable. writeToParcel writes id and name, then isV2 and parent, each
 * behind a flag. Creator.createFromParcel reads them back in that same order, so the two methods
 * must change together. The parent is written and read by MarketMarketCategoryNestedDto's own
 * writer and CREATOR.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketMarketCategoryDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("is_v2")
    val isV2: Boolean? = null,
    @SerializedName("parent")
    val parent: MarketMarketCategoryNestedDto? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        // Nullable values are preceded by a presence flag: 0 for null, 1 for a value
        if (isV2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean goes out as an int after its flag, so true becomes the ints 1,1 and
            // false becomes 1,0.
            out.writeInt(if (isV2) 1 else 0)
        }
        if (parent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            parent.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<MarketMarketCategoryDto> {
        /**
         * If the parcel holds a null string for name, the !! throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): MarketMarketCategoryDto = MarketMarketCategoryDto(
            id = parcel.readInt(),
            name = parcel.readString()!!,
            isV2 = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parent = if (parcel.readInt() != 0) MarketMarketCategoryNestedDto.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<MarketMarketCategoryDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketMarketCategoryDto> = MarketMarketCategoryDto.Creator()
    }
}
