/*
 * Holds whether an update time is shown, plus the optional time string, which Gson maps from
 * "is_show" and "updated_at". They are parcelled as an int flag followed by a nullable string and
 * read back in that order.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetUpdatedTimeDto(
    @SerializedName("is_show")
    val isShow: Boolean,
    @SerializedName("updated_at")
    val updatedAt: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isShow) 1 else 0)
        parcel.writeString(updatedAt)
    }

    companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetUpdatedTimeDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetUpdatedTimeDto = SuperAppUniversalWidgetUpdatedTimeDto(
            parcel.readInt() != 0,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetUpdatedTimeDto?> = arrayOfNulls<SuperAppUniversalWidgetUpdatedTimeDto>(size)
    }
}
