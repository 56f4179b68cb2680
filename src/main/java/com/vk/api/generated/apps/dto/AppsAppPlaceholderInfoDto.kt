/*
 * Describes an app placeholder with a required subtitle and reason code and an optional title.
 * Gson deserializes it, and it is passed between components as a Parcel.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppsAppPlaceholderInfoDto(
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("reason")
    val reason: Int,
    @SerializedName("title")
    val title: String? = null
) : Parcelable {
    
    /**
     * Mirrors writeToParcel's order. Only subtitle is forced non-null with !!, while title is read
     * as it is, so a null written there comes back as null.
     */
    constructor(parcel: Parcel) : this(
        subtitle = parcel.readString()!!,
        reason = parcel.readInt(),
        title = parcel.readString()
    )
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subtitle)
        parcel.writeInt(reason)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppsAppPlaceholderInfoDto> {
        override fun createFromParcel(parcel: Parcel): AppsAppPlaceholderInfoDto = AppsAppPlaceholderInfoDto(parcel)
        override fun newArray(size: Int): Array<AppsAppPlaceholderInfoDto?> = arrayOfNulls(size)
    }
}
