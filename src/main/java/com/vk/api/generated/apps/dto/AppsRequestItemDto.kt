package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

data class AppsRequestItemDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("from_id")
    val fromId: UserId? = null,
    @SerializedName("text")
    val text: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(AppsRequestItemDto::class.java.classLoader) as Int,
        parcel.readValue(AppsRequestItemDto::class.java.classLoader) as UserId?,
        parcel.readValue(AppsRequestItemDto::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(fromId)
        parcel.writeValue(text)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppsRequestItemDto> {
        override fun createFromParcel(parcel: Parcel): AppsRequestItemDto = AppsRequestItemDto(parcel)

        override fun newArray(size: Int): Array<AppsRequestItemDto?> = arrayOfNulls(size)
    }
}
