/*
 * Holds a token-exchange result parsed from JSON: a required notification counter plus an optional
 * profile, tier and error. writeToParcel writes the counter first. Each optional field then gets a
 * 0/1 presence flag and, when the flag is 1, its value. Nested profile and error objects write
 * themselves through their own writeToParcel. The CREATOR reads the same sequence and rebuilds
 * nested objects through their CREATORs, so both sides must keep one field order.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseErrorDto
import com.vk.api.generated.users.dto.UsersExchangeUserDto

public data class AuthExchangeTokenInfoDto(
    @SerializedName("notification_counter")
    public val notificationCounter: Int,
    @SerializedName("profile")
    public val profile: UsersExchangeUserDto? = null,
    @SerializedName("tier")
    public val tier: Int? = null,
    @SerializedName("error")
    public val error: BaseErrorDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    public override fun writeToParcel(out: Parcel, flags: Int): Unit {
        // The counter is non-nullable, so it is written without a presence flag.
        out.writeInt(notificationCounter)
        if (profile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The profile's fields go inline into the same parcel with no type tag, so the reader
            // calls UsersExchangeUserDto.CREATOR right after the flag.
            profile.writeToParcel(out, flags)
        }
        if (tier == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tier)
        }
        if (error == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            error.writeToParcel(out, flags)
        }
    }

    public companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<AuthExchangeTokenInfoDto> = object :
                Parcelable.Creator<AuthExchangeTokenInfoDto> {
            // Example: counter 3, no profile, tier 2 and no error read as 3, 0, 1, 2, 0.
            override fun createFromParcel(parcel: Parcel): AuthExchangeTokenInfoDto =
                    AuthExchangeTokenInfoDto(
                notificationCounter = parcel.readInt(),
                profile = if(parcel.readInt() == 0)null else UsersExchangeUserDto.CREATOR.createFromParcel(parcel),
                tier = if (parcel.readInt() == 0) null else parcel.readInt(),
                error = if(parcel.readInt() == 0)null else BaseErrorDto.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<AuthExchangeTokenInfoDto?> = arrayOfNulls(size)
        }
    }
}
