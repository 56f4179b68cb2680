package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * {0: NO, 1: YES}
 */
enum class BaseBoolIntDto(
    val value: Int
) : Parcelable
{
    @SerializedName("0")
    NO(0),

    @SerializedName("1")
    YES(1);

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<BaseBoolIntDto> {
        override fun createFromParcel(parcel: Parcel): BaseBoolIntDto = BaseBoolIntDto.valueOf(parcel.readString() !!)

        override fun newArray(size: Int): Array<BaseBoolIntDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseBoolIntDto> = Creator()
    }
}
