/*
 * Carries an app iframe's height and width, mapped from JSON by Gson through the serialized names,
 * and moves it across Android parcels as two ints.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppsAppIframeSettingsDto(
    @SerializedName("height")
    val height: Int,
    @SerializedName("width")
    val width: Int
) : Parcelable {
    
    /**
     * Reads height and then width, the same order writeToParcel writes them. Swapping either side
     * would silently swap the two values.
     */
    constructor(parcel: Parcel) : this(
        height = parcel.readInt(),
        width = parcel.readInt()
    )
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(height)
        parcel.writeInt(width)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppsAppIframeSettingsDto> {
        override fun createFromParcel(parcel: Parcel): AppsAppIframeSettingsDto = AppsAppIframeSettingsDto(parcel)
        override fun newArray(size: Int): Array<AppsAppIframeSettingsDto?> = arrayOfNulls(size)
    }
}
