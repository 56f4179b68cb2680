/*
 * Carries one friend preview entry: a required first name and three optional photo strings, mapped
 * from JSON keys by Gson through the SerializedName annotations. For Android parceling,
 * writeToParcel emits the four strings in declaration order and CREATOR reads them back in that
 * same order, so the two must change together.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param firstName - First name
 * @param photo50 - Photo 50
 * @param photo100 - Photo 100
 * @param photo200 - Photo 200
 */
data class GroupsGroupFriendPreviewProfileDto(
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("photo_50")
    val photo50: String? = null,
    @SerializedName("photo_100")
    val photo100: String? = null,
    @SerializedName("photo_200")
    val photo200: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes firstName, photo50, photo100 and photo200 as four consecutive strings, with a null
     * photo written as a null string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(firstName)
            writeString(photo50)
            writeString(photo100)
            writeString(photo200)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsGroupFriendPreviewProfileDto> = object :
            Parcelable.Creator<GroupsGroupFriendPreviewProfileDto> {
            // firstName is asserted non-null, so a parcel whose first string is null throws here.
            override fun createFromParcel(parcel: Parcel): GroupsGroupFriendPreviewProfileDto =
                GroupsGroupFriendPreviewProfileDto(
                    firstName = parcel.readString()!!,
                    photo50 = parcel.readString(),
                    photo100 = parcel.readString(),
                    photo200 = parcel.readString(),
                )

            override fun newArray(size: Int): Array<GroupsGroupFriendPreviewProfileDto?> = arrayOfNulls(size)
        }
    }
}
