/*
 * Holds a friend count, a list of user ids and an optional list of friend preview profiles, and
 * parcels them as one flat sequence. writeToParcel writes the count, then the ids preceded by
 * their size, then either a 0 marker for no profiles or a nonzero marker followed by the profiles
 * written inline. createFromParcel consumes exactly that sequence in the same order.
 */
package com.vk.api.generated.groups.dto

import parcelhelpers.ParcelListReader
import parcelhelpers.ParcelListWriter

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId

import java.util.ArrayList

data class GroupsGroupFriendsDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("preview")
    val preview: List<UserId>,
    @SerializedName("preview_profiles")
    val previewProfiles: List<GroupsGroupFriendPreviewProfileDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(count)
            ParcelListWriter.writeSize(preview, this).forEach {
                writeParcelable(it, flags)
            }
            // A null list is encoded as a single 0 int, which the reader tests to decide whether
            // any profiles follow; for example, count 5, two ids and no profiles give the ints 5
            // and 2, then the two ids, then 0.
            if (previewProfiles == null) {
                writeInt(0)
            } else {
                // Profiles are written with their own writeToParcel rather than writeParcelable,
                // so no class name is stored and the reader rebuilds each one through the profile
                // CREATOR.
                ParcelListWriter.writeMarkedSize(this, 1, previewProfiles).forEach {
                    it.writeToParcel(this, flags)
                }
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsGroupFriendsDto> = object :
            Parcelable.Creator<GroupsGroupFriendsDto> {
            override fun createFromParcel(parcel: Parcel): GroupsGroupFriendsDto {
                val count = parcel.readInt()
                val previewSize = parcel.readInt()
                // Elements are nullable because readParcelable may return null, and the list is
                // cast to List<UserId> when the result is built.
                val preview = ArrayList<UserId?>(previewSize)
                var previewIndex = 0
                while (previewIndex != previewSize) {
                    preview.add(parcel.readParcelable(GroupsGroupFriendsDto::class.java.classLoader))
                    previewIndex++
                }
                val previewProfiles: ArrayList<GroupsGroupFriendPreviewProfileDto>?
                if (parcel.readInt() == 0) {
                    previewProfiles = null
                } else {
                    val profilesSize = parcel.readInt()
                    previewProfiles = ArrayList(profilesSize)
                    var profileIndex = 0
                    // the helper reads one item into the list and returns the advanced index
                    while (profileIndex != profilesSize) {
                        profileIndex = ParcelListReader.read(
                            GroupsGroupFriendPreviewProfileDto.CREATOR, parcel, previewProfiles, profileIndex, 1
                        )
                    }
                }
                return GroupsGroupFriendsDto(
                    count = count,
                    preview = preview as List<UserId>,
                    previewProfiles = previewProfiles,
                )
            }

            override fun newArray(size: Int): Array<GroupsGroupFriendsDto?> = arrayOfNulls(size)
        }
    }
}
