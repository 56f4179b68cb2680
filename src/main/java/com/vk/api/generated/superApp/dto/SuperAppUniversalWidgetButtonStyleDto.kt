/*
 * Wraps an optional button style type and parcels it behind a presence flag, which the reader
 * checks before decoding.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Стиль для кнопки
 */
data class SuperAppUniversalWidgetButtonStyleDto(
    @SerializedName("type")
    val type: SuperAppUniversalWidgetButtonStyleTypeDto? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 stands for a null type and nothing follows it; 1 is followed by the type's own parcel
        // data.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            type.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetButtonStyleDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetButtonStyleDto {
            return SuperAppUniversalWidgetButtonStyleDto(
                if (parcel.readInt() == 0) null else SuperAppUniversalWidgetButtonStyleTypeDto.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetButtonStyleDto?> {
            return arrayOfNulls(size)
        }
    }
}
