package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

/** Named by the DTOs that hold it; no caller reads its fields, so it has none. */
class AppsMiniappsCatalogGameDto : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsMiniappsCatalogGameDto> = object : Parcelable.Creator<AppsMiniappsCatalogGameDto> {
            override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogGameDto = AppsMiniappsCatalogGameDto()
            override fun newArray(size: Int): Array<AppsMiniappsCatalogGameDto?> = arrayOfNulls(size)
        }
    }
}
