/*
 * Wraps the required super_app_token string from a Gson-parsed response and moves it through a
 * Parcel as one string.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AuthGetContinuationForServiceResponseDto(
    @SerializedName("super_app_token")
    public val superAppToken: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    public override fun writeToParcel(out: Parcel, flags: Int): Unit {
        out.writeString(superAppToken)
    }

    public companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<AuthGetContinuationForServiceResponseDto> =
                object : Parcelable.Creator<AuthGetContinuationForServiceResponseDto> {
            // Reads the single string written by writeToParcel. A null string there makes the !!
            // assertion throw, since superAppToken is non-nullable.
            override
                    fun createFromParcel(parcel: Parcel): AuthGetContinuationForServiceResponseDto =
                    AuthGetContinuationForServiceResponseDto(
                superAppToken = parcel.readString()!!
            )

            // Returns an array of the requested size with every slot null, for the Parcel
            // framework to fill.
            override fun newArray(size: Int): Array<AuthGetContinuationForServiceResponseDto?> =
                    arrayOfNulls(size)
        }
    }
}
