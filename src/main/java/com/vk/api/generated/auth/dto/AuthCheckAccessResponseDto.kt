/*
 * Carries the required token string from a Gson-parsed response and moves it through a Parcel as a
 * single string.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AuthCheckAccessResponseDto(
    @SerializedName("token")
    public val token: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    public override fun writeToParcel(out: Parcel, flags: Int): Unit {
        out.writeString(token)
    }

    public companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<AuthCheckAccessResponseDto> = object :
                Parcelable.Creator<AuthCheckAccessResponseDto> {
            // Reads the one string written by writeToParcel. The !! assertion throws if that slot
            // holds a null string, because token is non-nullable.
            override fun createFromParcel(parcel: Parcel): AuthCheckAccessResponseDto =
                    AuthCheckAccessResponseDto(
                token = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<AuthCheckAccessResponseDto?> = arrayOfNulls(size)
        }
    }
}
