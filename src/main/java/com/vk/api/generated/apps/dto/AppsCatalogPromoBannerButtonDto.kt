package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

/** Named by the DTOs that hold it; no caller reads its fields, so it has none. */
class AppsCatalogPromoBannerButtonDto : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsCatalogPromoBannerButtonDto> = object : Parcelable.Creator<AppsCatalogPromoBannerButtonDto> {
            override fun createFromParcel(parcel: Parcel): AppsCatalogPromoBannerButtonDto = AppsCatalogPromoBannerButtonDto()
            override fun newArray(size: Int): Array<AppsCatalogPromoBannerButtonDto?> = arrayOfNulls(size)
        }
    }
}
