/*
 * Pairs a liked flag with the friends who liked the community and parcels both, with the nested
 * friends object written inline right after the flag.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param isLiked - information whether current user liked this community
 * @param friends - information about the friends who liked the community
 */
data class GroupsGroupLikeItemDto(
    @SerializedName("is_liked")
    val isLiked: Boolean,
    @SerializedName("friends")
    val friends: GroupsGroupLikeItemFriendsDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The boolean is stored as an int, 1 or 0, and the reader treats any nonzero value as
            // true.
            writeInt(if (isLiked) 1 else 0)
            // Written inline with no class name, so createFromParcel calls the friends CREATOR
            // directly at this position.
            friends.writeToParcel(this, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsGroupLikeItemDto> = object :
            Parcelable.Creator<GroupsGroupLikeItemDto> {
            override fun createFromParcel(parcel: Parcel): GroupsGroupLikeItemDto =
                GroupsGroupLikeItemDto(
                    isLiked = parcel.readInt() != 0,
                    friends = GroupsGroupLikeItemFriendsDto.CREATOR.createFromParcel(parcel),
                )

            override fun newArray(size: Int): Array<GroupsGroupLikeItemDto?> = arrayOfNulls(size)
        }
    }
}
