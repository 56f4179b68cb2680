package com.vk.api.generated.identity.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IdentityPhoneDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("label")
    val label: IdentityLabelDto
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(IdentityPhoneDto::class.java.classLoader) as Int,
        parcel.readValue(IdentityPhoneDto::class.java.classLoader) as String,
        parcel.readValue(IdentityPhoneDto::class.java.classLoader) as IdentityLabelDto
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(phone)
        parcel.writeValue(label)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IdentityPhoneDto> {
        override fun createFromParcel(parcel: Parcel): IdentityPhoneDto = IdentityPhoneDto(parcel)

        override fun newArray(size: Int): Array<IdentityPhoneDto?> = arrayOfNulls(size)
    }
}
