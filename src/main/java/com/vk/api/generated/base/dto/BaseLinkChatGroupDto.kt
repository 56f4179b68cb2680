/*
 * Holds a community's id, name and optional screen name, filled by Gson from the serialized keys,
 * and copies it into an Android Parcel and back. writeToParcel and createFromParcel must keep the
 * same field order: id, name, then screenName.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

/**
 * @param id - ID сообщества
 * @param name - Название сообщества
 * @param screenName - Домен сообщества
 */
data class BaseLinkChatGroupDto(
    @SerializedName("id")
    val id: UserId,
    @SerializedName("name")
    val name: String,
    @SerializedName("screen_name")
    val screenName: String? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(id, flags)
        dest.writeString(name)
        dest.writeString(screenName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BaseLinkChatGroupDto> {
        /**
         * Reads the fields in the order writeToParcel wrote them. The !! on id and name throws if
         * the parcel held null there, while screenName may stay null.
         */
        override fun createFromParcel(parcel: Parcel): BaseLinkChatGroupDto {
            return BaseLinkChatGroupDto(
            id = parcel.readParcelable<UserId>(BaseLinkChatGroupDto::class.java.classLoader)!!,
            name = parcel.readString()!!,
            screenName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BaseLinkChatGroupDto?> {
            return arrayOfNulls(size)
        }
    }
}
