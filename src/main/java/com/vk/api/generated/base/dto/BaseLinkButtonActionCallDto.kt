/*
 * Holds the phone number for a call button action, read from the JSON field phone, and puts it in
 * a Parcel as one string.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param phone - Phone number
 */
data class BaseLinkButtonActionCallDto(
    @SerializedName("phone")
    val phone: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone)
    }

    class Creator : Parcelable.Creator<BaseLinkButtonActionCallDto> {
        override fun createFromParcel(parcel: Parcel): BaseLinkButtonActionCallDto =
                BaseLinkButtonActionCallDto(
                    phone = parcel.readString()!!
                )

        override fun newArray(size: Int): Array<BaseLinkButtonActionCallDto?> = arrayOfNulls(size)
    }

    companion object {

        @SuppressWarnings("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonActionCallDto> = Creator()
    }
}
