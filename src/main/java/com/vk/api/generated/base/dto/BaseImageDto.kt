package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BaseImageDto(
    @SerializedName("url")
    val url: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<BaseImageDto> {
        override fun createFromParcel(parcel: Parcel): BaseImageDto =
            BaseImageDto(parcel.readString().orEmpty(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<BaseImageDto?> = arrayOfNulls(size)
    }
}
