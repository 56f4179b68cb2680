/*
 * Holds the optional integer success field of a phone-validation cancel response, filled by Gson
 * from the "success" key, and moves it across Android parcels. writeToParcel and the nested
 * Creator must agree on the layout: a flag int, then the value only when the flag is nonzero.
 */
package com.vk.api.generated.auth.dto

import parcelhelpers.IntegerParcelWriter
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AuthValidatePhoneCancelResponseDto(
    @SerializedName("success")
    public val success: Int? = null
) : Parcelable {
    public override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0/1 marks whether the nullable value follows
        val success = this.success
        if (success == null) {
            out.writeInt(0)
        } else {
            IntegerParcelWriter.write(out, 1, success)
        }
    }

    public override fun describeContents(): Int = 0

    public class Creator : Parcelable.Creator<AuthValidatePhoneCancelResponseDto> {
        public override fun createFromParcel(parcel: Parcel): AuthValidatePhoneCancelResponseDto =
            AuthValidatePhoneCancelResponseDto(if (parcel.readInt() == 0) null else parcel.readInt())

        public override fun newArray(size: Int): Array<AuthValidatePhoneCancelResponseDto?> =
            arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AuthValidatePhoneCancelResponseDto> = Creator()
    }
}
