package com.vk.api.generated.appWidgets.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppWidgetsSomeWidgetDto(
    @SerializedName("type")
    val type: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(AppWidgetsSomeWidgetDto::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppWidgetsSomeWidgetDto> {
        override fun createFromParcel(parcel: Parcel): AppWidgetsSomeWidgetDto = AppWidgetsSomeWidgetDto(parcel)

        override fun newArray(size: Int): Array<AppWidgetsSomeWidgetDto?> = arrayOfNulls(size)
    }
}
