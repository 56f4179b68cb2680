/*
 * Carries an optional ad config id that Gson reads from JSON. It is written to a Parcel with a
 * presence flag so that a null id survives the round trip.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppsAppAdConfigDto(
    @SerializedName("id")
    val id: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
        // A leading 0 marks a missing id, and a leading 1 is followed by the value, so id 5 writes
        // 1, 5 and null writes only 0.
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
    }

    class Creator : Parcelable.Creator<AppsAppAdConfigDto> {
        override fun createFromParcel(parcel: Parcel): AppsAppAdConfigDto {
            // Reads the flag first and reads the value only when the flag is non-zero.
            return AppsAppAdConfigDto(
                id = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AppsAppAdConfigDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppAdConfigDto> = Creator()
    }
}
