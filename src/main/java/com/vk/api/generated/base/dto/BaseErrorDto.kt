package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An error in place of a result.
 */
data class BaseErrorDto(
    @SerializedName("error_code")
    val errorCode: Int,
    @SerializedName("error_msg")
    val errorMsg: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(errorCode)
        parcel.writeString(errorMsg)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseErrorDto> = object : Parcelable.Creator<BaseErrorDto> {
            override fun createFromParcel(parcel: Parcel): BaseErrorDto = BaseErrorDto(parcel.readInt(), parcel.readString())

            override fun newArray(size: Int): Array<BaseErrorDto?> = arrayOfNulls(size)
        }
    }
}
