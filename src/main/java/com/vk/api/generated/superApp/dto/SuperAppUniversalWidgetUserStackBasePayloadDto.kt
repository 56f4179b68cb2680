/*
 * Parcels a user stack payload that Gson maps from "items", "action" and "count": a list of image
 * blocks, an optional action and an optional count. The parcel holds the item count, then each
 * item through writeParcelable, then the action, then the count behind a presence flag, and
 * createFromParcel reads this same sequence.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetUserStackBasePayloadDto(
    @SerializedName("items")
    val items: List<SuperAppUniversalWidgetImageBlockDto>,
    @SerializedName("action")
    val action: SuperAppUniversalWidgetActionDto? = null,
    @SerializedName("count")
    val count: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        for (item in items) {
            parcel.writeParcelable(item, flags)
        }
        parcel.writeParcelable(action, flags)
        // A 0 flag marks a missing count, and no value follows it. Otherwise the parcel gets 1 and
        // then the value, so a count of 5 is written as 1, 5.
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count!!)
        }
    }

    companion object CREATOR :
        Parcelable.Creator<SuperAppUniversalWidgetUserStackBasePayloadDto> {
        override fun createFromParcel(
            parcel: Parcel
        ): SuperAppUniversalWidgetUserStackBasePayloadDto = SuperAppUniversalWidgetUserStackBasePayloadDto(
            parcel.readInt().let { count -> ArrayList<SuperAppUniversalWidgetImageBlockDto>(count).apply { repeat(count) {
                // Each item is loaded with this class's class loader. If the parcel yields null
                // here, !! throws a NullPointerException, so a null never enters the non-null
                // list.
                add(parcel.readParcelable(SuperAppUniversalWidgetUserStackBasePayloadDto::class.java.classLoader)!!)
            } } },
            parcel.readParcelable(SuperAppUniversalWidgetUserStackBasePayloadDto::class.java.classLoader),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetUserStackBasePayloadDto?> = arrayOfNulls<SuperAppUniversalWidgetUserStackBasePayloadDto>(size)
    }
}
