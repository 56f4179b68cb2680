/*
 * Carries an int tier and a required token string parsed by Gson, and writes both to a Parcel as
 * int then string.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AuthExchangeTokenDto(
    @SerializedName("tier")
    public val tier: Int,
    @SerializedName("token")
    public val token: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    public override fun writeToParcel(out: Parcel, flags: Int): Unit {
        // Tier goes first because createFromParcel reads an int before the string. Both sides must
        // keep this order.
        out.writeInt(tier)
        out.writeString(token)
    }

    public companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<AuthExchangeTokenDto> = object :
                Parcelable.Creator<AuthExchangeTokenDto> {
            // The token is read with !!, so a null string in that slot throws instead of producing
            // an object.
            override fun createFromParcel(parcel: Parcel): AuthExchangeTokenDto =
                    AuthExchangeTokenDto(
                tier = parcel.readInt(),
                token = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<AuthExchangeTokenDto?> = arrayOfNulls(size)
        }
    }
}
