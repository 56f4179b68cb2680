/*
 * Maps the numeric JSON strings "0" and "2" to profile types, keeping the number in value.
 */
package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * {0: NORMAL, 2: EDU}
 */
enum class UsersUserProfileTypeDto(
    val value: Int
) : Parcelable
{
    @SerializedName("0")
    NORMAL(0),

    @SerializedName("2")
    EDU(2);

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcels the constant name, not value, so EDU travels as "EDU" rather than 2.
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<UsersUserProfileTypeDto> {
        /**
         * valueOf throws on any name that matches no constant, and !! throws on a null string.
         */
        override fun createFromParcel(parcel: Parcel): UsersUserProfileTypeDto = UsersUserProfileTypeDto.valueOf(parcel.readString() !!)

        override fun newArray(size: Int): Array<UsersUserProfileTypeDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersUserProfileTypeDto> = Creator()
    }
}
