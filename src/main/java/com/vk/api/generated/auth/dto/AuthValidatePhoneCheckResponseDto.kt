/*
 * Carries the result of a phone validation check, which Gson reads from the status, sid, phone and
 * mode keys, and parcels it for Android. Fields are written in declaration order and the Creator
 * reads them back in that same order, so reordering either side corrupts the values.
 */
package com.vk.api.generated.auth.dto

import parcelhelpers.IntegerParcelWriter
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param status Session status
 * @param sid User session ID
 * @param phone User phone number
 */
public data class AuthValidatePhoneCheckResponseDto(
    @SerializedName("status")
    public val status: Int,
    @SerializedName("sid")
    public val sid: String? = null,
    @SerializedName("phone")
    public val phone: String? = null,
    @SerializedName("mode")
    public val mode: Int? = null
) : Parcelable {
    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(status)
        out.writeString(sid)
        out.writeString(phone)
        // A leading 0/1 marks whether the nullable mode follows
        val mode = this.mode
        if (mode == null) {
            out.writeInt(0)
        } else {
            IntegerParcelWriter.write(out, 1, mode)
        }
    }

    public override fun describeContents(): Int = 0

    public class Creator : Parcelable.Creator<AuthValidatePhoneCheckResponseDto> {
        public override fun createFromParcel(parcel: Parcel): AuthValidatePhoneCheckResponseDto =
            AuthValidatePhoneCheckResponseDto(parcel.readInt(), parcel.readString(),
                parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt())

        public override fun newArray(size: Int): Array<AuthValidatePhoneCheckResponseDto?> =
            arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AuthValidatePhoneCheckResponseDto> = Creator()
    }
}
