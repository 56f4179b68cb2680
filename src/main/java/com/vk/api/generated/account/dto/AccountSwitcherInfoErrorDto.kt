/*
 * Holds an index, an error code and a description, filled from JSON by Gson through the
 * SerializedName keys and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same field order.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountSwitcherInfoErrorDto(
    @SerializedName("index")
    val index: Int,
    @SerializedName("code")
    val code: Int,
    @SerializedName("description")
    val description: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeInt(code)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AccountSwitcherInfoErrorDto> {
        /**
         * The two readInt calls map to index then code, the order writeToParcel wrote them. The
         * description is read with !!, so a null string in the parcel throws.
         */
        override fun createFromParcel(parcel: Parcel): AccountSwitcherInfoErrorDto =
            AccountSwitcherInfoErrorDto(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<AccountSwitcherInfoErrorDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountSwitcherInfoErrorDto> = Creator()
    }
}
