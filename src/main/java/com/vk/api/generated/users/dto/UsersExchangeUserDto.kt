package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * The user an exchange token belongs to.
 */
data class UsersExchangeUserDto(
    @SerializedName("id")
    val id: UserId,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("photo_200")
    val photo200: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(id, flags)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(photo200)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersExchangeUserDto> = object : Parcelable.Creator<UsersExchangeUserDto> {
            override fun createFromParcel(parcel: Parcel): UsersExchangeUserDto = UsersExchangeUserDto(
                id = parcel.readParcelable(UsersExchangeUserDto::class.java.classLoader)!!,
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                phone = parcel.readString(),
                email = parcel.readString(),
                photo200 = parcel.readString(),
            )

            override fun newArray(size: Int): Array<UsersExchangeUserDto?> = arrayOfNulls(size)
        }
    }
}
