/*
 * Holds a category node whose parent is another node of the same type, so ancestors can be nested
 * to any depth. It uses the same parcel layout as MarketMarketCategoryDto. writeToParcel and
 * Creator.createFromParcel both recurse through parent until a node with a null parent writes or
 * reads a 0 flag, so chain length sets recursion depth.
 */
package com.vk.api.generated.market.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param id - Category ID
 * @param name - Category name
 */
data class MarketMarketCategoryNestedDto(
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
            out.writeInt(if (isV2) 1 else 0)
        }
        if (parent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For a two-level chain this writes id, name, the isV2 ints and 1, then the parent's
            // own fields, ending with the parent's 0 flag.
            parent.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<MarketMarketCategoryNestedDto> {
        /**
         * The presence int is read before any value int, mirroring writeToParcel, and a 0 parent
         * flag ends the recursion.
         */
        override fun createFromParcel(parcel: Parcel): MarketMarketCategoryNestedDto = MarketMarketCategoryNestedDto(
            id = parcel.readInt(),
            name = parcel.readString()!!,
            isV2 = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parent = if (parcel.readInt() != 0) MarketMarketCategoryNestedDto.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<MarketMarketCategoryNestedDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarketMarketCategoryNestedDto> = MarketMarketCategoryNestedDto.Creator()
    }
}
