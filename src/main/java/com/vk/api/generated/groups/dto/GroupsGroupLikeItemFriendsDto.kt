/*
 * Holds a friend count and a list of user ids, parcelled as the count, then the list size, then
 * each id as a parcelable. createFromParcel reads the same fields in the same order. The count and
 * the list size are stored separately, and nothing here ties one to the other.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

import parcelhelpers.ParcelListWriter

import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

import java.util.ArrayList

/**
 * @param count - total count of the friends liked the community
 */
data class GroupsGroupLikeItemFriendsDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("preview")
    val preview: List<UserId>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(count)
            ParcelListWriter.writeSize(preview, this).forEach {
                writeParcelable(it, flags)
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsGroupLikeItemFriendsDto> = object :
            Parcelable.Creator<GroupsGroupLikeItemFriendsDto> {
            override fun createFromParcel(parcel: Parcel): GroupsGroupLikeItemFriendsDto {
                val count = parcel.readInt()
                val previewSize = parcel.readInt()
                // Built as a list of nullable ids because readParcelable can return null, then
                // cast to List<UserId> when the DTO is created.
                val preview = ArrayList<UserId?>(previewSize)
                var index = 0
                while (index != previewSize) {
                    // Each id is read with this class's class loader so the stored parcelable type
                    // can be resolved while unparceling.
                    preview.add(parcel.readParcelable(GroupsGroupLikeItemFriendsDto::class.java.classLoader))
                    index++
                }
                return GroupsGroupLikeItemFriendsDto(
                    count = count,
                    preview = preview as List<UserId>,
                )
            }

            override fun newArray(size: Int): Array<GroupsGroupLikeItemFriendsDto?> = arrayOfNulls(size)
        }
    }
}
