/*
 * Holds a limit as a max count and a type string, filled by Gson from the JSON keys. It
 * round-trips through a Parcel as an int followed by a string.
 */
package com.vk.api.generated.identity.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param maxCount - Max count
 * @param type - Type
 */
data class IdentityLimitDto(
    @SerializedName("max_count")
    val maxCount: Int,
    @SerializedName("type")
    val type: String
) : Parcelable {
    /**
     * Neither field is optional, so no presence flags are written. The reader takes the int first,
     * then the string.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) = with(parcel) {
        writeInt(maxCount)
        writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<IdentityLimitDto> = object :
                android.os.Parcelable.Creator<IdentityLimitDto> {
            // Reads maxCount before type to mirror writeToParcel. IdentityGetCardResponseDto uses
            // this inline for each limit in its list.
            override fun createFromParcel(parcel: android.os.Parcel): IdentityLimitDto = with(parcel) {
                IdentityLimitDto(readInt(), readString())
            }

            override fun newArray(size: kotlin.Int): Array<IdentityLimitDto?> = arrayOfNulls(size)
        }
    }
}
