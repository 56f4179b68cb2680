/*
 * Parcels a user stack footer that Gson maps from the matching JSON keys: a required description,
 * a list of image blocks, an optional action and an optional count. Fields are written in
 * declaration order and createFromParcel reads them in that order, so changing one side alone
 * shifts every later read.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetUserStackFooterPayloadDto(
    @SerializedName("description")
    val description: String,
    @SerializedName("items")
    val items: List<SuperAppUniversalWidgetImageBlockDto>,
    @SerializedName("action")
    val action: SuperAppUniversalWidgetActionDto? = null,
    @SerializedName("count")
    val count: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The description is written as a plain string. If the reader finds null at this position,
        // its !! throws.
        parcel.writeString(description)
        parcel.writeInt(items.size)
        for (item in items) {
            parcel.writeParcelable(item, flags)
        }
        parcel.writeParcelable(action, flags)
        // The count uses a presence flag. A null count becomes a single 0, while a count of 3
        // becomes 1 followed by 3, which matches the conditional read in createFromParcel.
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count!!)
        }
    }

    companion object CREATOR :
        Parcelable.Creator<SuperAppUniversalWidgetUserStackFooterPayloadDto> {
        override fun createFromParcel(
            parcel: Parcel
        ): SuperAppUniversalWidgetUserStackFooterPayloadDto = SuperAppUniversalWidgetUserStackFooterPayloadDto(
            parcel.readString()!!,
            parcel.readInt().let { count ->
                ArrayList<SuperAppUniversalWidgetImageBlockDto>(count).apply {
                    repeat(count) {
                        add(parcel.readParcelable(SuperAppUniversalWidgetUserStackFooterPayloadDto::class.java.classLoader)!!)
                    }
                }
            },
            parcel.readParcelable(SuperAppUniversalWidgetUserStackFooterPayloadDto::class.java.classLoader),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetUserStackFooterPayloadDto?> = arrayOfNulls<SuperAppUniversalWidgetUserStackFooterPayloadDto>(size)
    }
}
