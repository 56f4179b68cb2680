package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsScopeDto(
    @SerializedName("name")
    val name: AppsScopeNameDto? = null,
    @SerializedName("title")
    val title: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(AppsScopeDto::class.java.classLoader) as AppsScopeNameDto?,
        parcel.readValue(AppsScopeDto::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(name)
        parcel.writeValue(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppsScopeDto> {
        override fun createFromParcel(parcel: Parcel): AppsScopeDto = AppsScopeDto(parcel)

        override fun newArray(size: Int): Array<AppsScopeDto?> = arrayOfNulls(size)
    }
}
