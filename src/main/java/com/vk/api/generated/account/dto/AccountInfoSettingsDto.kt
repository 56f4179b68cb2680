/*
 * Holds one account setting read from JSON through the Gson field names, and converts it to and
 * from an Android Parcel. writeToParcel and Creator.createFromParcel must handle the fields in the
 * same order: two booleans, then the name, then the nullable value.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountInfoSettingsDto(
    @SerializedName("available")
    val available: Boolean,
    @SerializedName("forced")
    val forced: Boolean,
    @SerializedName("name")
    val name: AccountInfoSettingsNameDto,
    @SerializedName("value")
    val value: String? = null,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int): Unit {
        // Booleans are written as ints, 1 for true and 0 for false; the reader treats any nonzero
        // int as true.
        out.writeInt(if (available) 1 else 0)
        out.writeInt(if (forced) 1 else 0)
        name.writeToParcel(out, flags)
        out.writeString(value)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AccountInfoSettingsDto> {
        override fun createFromParcel(parcel: Parcel) = AccountInfoSettingsDto(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            AccountInfoSettingsNameDto.CREATOR.createFromParcel(parcel),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<AccountInfoSettingsDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountInfoSettingsDto> = Creator()
    }
}
