/*
 * Maps the JSON strings "profile" and "email" to user types and keeps that string in value.
 */
package com.vk.api.generated.users.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * {profile, email}
 */
enum class UsersUserTypeDto(
    val value: String
) : Parcelable
{
    @SerializedName("profile")
    PROFILE("profile"),

    @SerializedName("email")
    EMAIL("email");

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the constant name, such as "EMAIL", not the lowercase value, because valueOf
        // reads the name back.
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<UsersUserTypeDto> {
        /**
         * An unknown or null string makes this throw instead of returning a default.
         */
        override fun createFromParcel(parcel: Parcel): UsersUserTypeDto = UsersUserTypeDto.valueOf(parcel.readString() !!)

        override fun newArray(size: Int): Array<UsersUserTypeDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UsersUserTypeDto> = Creator()
    }
}
