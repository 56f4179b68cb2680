package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * {1: OK}
 */
enum class BaseOkResponseDto(
    val value: Int
) : Parcelable
{
    @SerializedName("1")
    OK(1);

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<BaseOkResponseDto> {
        override fun createFromParcel(parcel: Parcel): BaseOkResponseDto = BaseOkResponseDto.valueOf(parcel.readString() !!)

        override fun newArray(size: Int): Array<BaseOkResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseOkResponseDto> = Creator()
    }
}
