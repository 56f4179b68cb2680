package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseFooterDto

data class AppsMiniappsCatalogItemDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("payload")
    val payload: AppsMiniappsCatalogItemPayloadDto? = null,
    @SerializedName("header")
    val header: AppsMiniappsCatalogItemHeaderDto? = null,
    @SerializedName("footer")
    val footer: ExploreWidgetsBaseFooterDto? = null,
    @SerializedName("trackcode")
    val trackcode: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(AppsMiniappsCatalogItemDto::class.java.classLoader) as Int,
        parcel.readValue(AppsMiniappsCatalogItemDto::class.java.classLoader) as AppsMiniappsCatalogItemPayloadDto?,
        parcel.readValue(AppsMiniappsCatalogItemDto::class.java.classLoader) as AppsMiniappsCatalogItemHeaderDto?,
        parcel.readValue(AppsMiniappsCatalogItemDto::class.java.classLoader) as ExploreWidgetsBaseFooterDto?,
        parcel.readValue(AppsMiniappsCatalogItemDto::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(payload)
        parcel.writeValue(header)
        parcel.writeValue(footer)
        parcel.writeValue(trackcode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppsMiniappsCatalogItemDto> {
        override fun createFromParcel(parcel: Parcel): AppsMiniappsCatalogItemDto = AppsMiniappsCatalogItemDto(parcel)

        override fun newArray(size: Int): Array<AppsMiniappsCatalogItemDto?> = arrayOfNulls(size)
    }
}
