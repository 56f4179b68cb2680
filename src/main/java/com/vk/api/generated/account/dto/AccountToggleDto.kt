/*
 * Holds a named toggle with an enabled flag and an optional value, filled from JSON by Gson and
 * carried between Android components as a Parcelable. It is written and read back in the same
 * field order.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountToggleDto(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // enabled is stored as 1 or 0, and createFromParcel reads any nonzero int back as true.
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AccountToggleDto> {
        /**
         * Only name uses !!, so a null value written by writeToParcel comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): AccountToggleDto =
            AccountToggleDto(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()
            )

        override fun newArray(size: Int): Array<AccountToggleDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountToggleDto> = Creator()
    }
}
