/*
 * Holds one install right (name, header, description and an int mask) as parsed from JSON by Gson,
 * and writes and restores it through an Android Parcel.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppsAppInstallRightDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("header")
    val header: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("mask")
    val mask: Int
) : Parcelable {
    
    /**
     * Reads the fields in the exact order writeToParcel writes them. The !! makes a null string in
     * the parcel throw rather than build a DTO with a null non-nullable field.
     */
    constructor(parcel: Parcel) : this(
        name = parcel.readString()!!,
        header = parcel.readString()!!,
        description = parcel.readString()!!,
        mask = parcel.readInt()
    )
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(header)
        parcel.writeString(description)
        parcel.writeInt(mask)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppsAppInstallRightDto> {
        override fun createFromParcel(parcel: Parcel): AppsAppInstallRightDto = AppsAppInstallRightDto(parcel)
        override fun newArray(size: Int): Array<AppsAppInstallRightDto?> = arrayOfNulls(size)
    }
}
