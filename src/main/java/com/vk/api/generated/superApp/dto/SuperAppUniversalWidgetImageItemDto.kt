package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

/** Named by the DTOs that hold it; no caller reads its fields, so it has none. */
class SuperAppUniversalWidgetImageItemDto : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetImageItemDto> = object : Parcelable.Creator<SuperAppUniversalWidgetImageItemDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetImageItemDto = SuperAppUniversalWidgetImageItemDto()
            override fun newArray(size: Int): Array<SuperAppUniversalWidgetImageItemDto?> = arrayOfNulls(size)
        }
    }
}
