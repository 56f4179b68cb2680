package com.vk.api.generated.identity.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IdentityAddressDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("label")
    val label: IdentityLabelDto,
    @SerializedName("country_id")
    val countryId: Int,
    @SerializedName("city_id")
    val cityId: Int,
    @SerializedName("full_address")
    val fullAddress: String,
    @SerializedName("specified_address")
    val specifiedAddress: String,
    @SerializedName("postal_code")
    val postalCode: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(IdentityAddressDto::class.java.classLoader) as Int,
        parcel.readValue(IdentityAddressDto::class.java.classLoader) as IdentityLabelDto,
        parcel.readValue(IdentityAddressDto::class.java.classLoader) as Int,
        parcel.readValue(IdentityAddressDto::class.java.classLoader) as Int,
        parcel.readValue(IdentityAddressDto::class.java.classLoader) as String,
        parcel.readValue(IdentityAddressDto::class.java.classLoader) as String,
        parcel.readValue(IdentityAddressDto::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(label)
        parcel.writeValue(countryId)
        parcel.writeValue(cityId)
        parcel.writeValue(fullAddress)
        parcel.writeValue(specifiedAddress)
        parcel.writeValue(postalCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IdentityAddressDto> {
        override fun createFromParcel(parcel: Parcel): IdentityAddressDto = IdentityAddressDto(parcel)

        override fun newArray(size: Int): Array<IdentityAddressDto?> = arrayOfNulls(size)
    }
}
