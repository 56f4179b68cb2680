package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetInternalActionDto(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("payload")
    val payload: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(SuperAppUniversalWidgetInternalActionDto::class.java.classLoader) as String?,
        parcel.readValue(SuperAppUniversalWidgetInternalActionDto::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(type)
        parcel.writeValue(payload)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetInternalActionDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetInternalActionDto = SuperAppUniversalWidgetInternalActionDto(parcel)

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetInternalActionDto?> = arrayOfNulls(size)
    }
}
