/*
 * Holds an optional year, month and day, filled by Gson from JSON fields of the same names, and
 * moves them through an Android Parcel. Each field is written as a presence flag followed by its
 * value. The CREATOR reads them back in the same year, month, day order.
 */
package com.vk.api.generated.auth.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public data class AuthBirthdayDto(
    @SerializedName("year")
    public val year: Int? = null,
    @SerializedName("month")
    public val month: Int? = null,
    @SerializedName("day")
    public val day: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    public override fun writeToParcel(out: Parcel, flags: Int): Unit {
        // A flag of 0 marks null and takes one int slot. A flag of 1 is followed by the value, so
        // a set field takes two slots.
        if (year == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(year)
        }
        if (month == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(month)
        }
        if (day == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(day)
        }
    }

    public companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<AuthBirthdayDto> = object :
                Parcelable.Creator<AuthBirthdayDto> {
            // Each readInt() == 0 check consumes the flag before the value. For example, null year
            // and month 5 read as 0, then 1, 5. Any change of field order on one side misaligns
            // every later read.
            override fun createFromParcel(parcel: Parcel): AuthBirthdayDto = AuthBirthdayDto(
                year = if (parcel.readInt() == 0) null else parcel.readInt(),
                month = if (parcel.readInt() == 0) null else parcel.readInt(),
                day = if (parcel.readInt() == 0) null else parcel.readInt(),
            )

            override fun newArray(size: Int): Array<AuthBirthdayDto?> = arrayOfNulls(size)
        }
    }
}
