package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

/** Named by the DTOs that hold it; no caller reads its fields, so it has none. */
class SuperAppUniversalWidgetIconDto : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetIconDto> = object : Parcelable.Creator<SuperAppUniversalWidgetIconDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetIconDto = SuperAppUniversalWidgetIconDto()
            override fun newArray(size: Int): Array<SuperAppUniversalWidgetIconDto?> = arrayOfNulls(size)
        }
    }
}
