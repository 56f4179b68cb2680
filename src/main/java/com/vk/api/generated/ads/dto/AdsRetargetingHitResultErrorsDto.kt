/*
 * Holds an optional error code and error message, filled from JSON by Gson, and writes them to a
 * Parcel as two strings. writeString accepts null, so these fields need no presence markers.
 * createFromParcel must read errorCode before errorMessage to match the write order.
 */
package com.vk.api.generated.ads.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AdsRetargetingHitResultErrorsDto(
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("error_message")
    val errorMessage: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode)
        parcel.writeString(errorMessage)
    }

    override fun describeContents(): Int = 0

    /**
     * AdsRetargetingHitDto calls this through CREATOR once for each list element, so it must
     * consume exactly the two strings that writeToParcel wrote.
     */
    class Creator : Parcelable.Creator<AdsRetargetingHitResultErrorsDto> {
        override fun createFromParcel(parcel: Parcel): AdsRetargetingHitResultErrorsDto {
            return AdsRetargetingHitResultErrorsDto(
            errorCode = parcel.readString(),
            errorMessage = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<AdsRetargetingHitResultErrorsDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdsRetargetingHitResultErrorsDto> = Creator()
    }
}
