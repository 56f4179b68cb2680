/*
 * Holds a title and value pair, filled from JSON by Gson and passed between Android components as
 * a Parcelable.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountUserSettingsInterestDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("value")
    val value: String
) : Parcelable {

    /**
     * Writes title before value, and createFromParcel reads the two strings in that order.
     * Swapping either side swaps the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AccountUserSettingsInterestDto> {
        /**
         * Both reads use !!, so a null string in the parcel throws instead of building the object.
         */
        override fun createFromParcel(parcel: Parcel): AccountUserSettingsInterestDto =
            AccountUserSettingsInterestDto(
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<AccountUserSettingsInterestDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountUserSettingsInterestDto> = Creator()
    }
}
