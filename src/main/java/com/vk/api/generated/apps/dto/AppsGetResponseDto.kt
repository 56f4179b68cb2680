/*
 * Holds a response with a count, a list of apps and optional lists of user profiles and groups,
 * and copies it to and from an Android Parcel. writeToParcel emits count, then the items as a size
 * plus entries, then each optional list behind its marker. Creator.createFromParcel consumes the
 * same sequence, so the order in both methods must stay in step. Each element is written with
 * writeParcelable and read back with readParcelable using this class's class loader.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

data class AppsGetResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<AppsAppDto>,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Count goes first here, before the size of items.
        writeInt(count)
        writeInt(items.size)
        for (item in items) {
            writeParcelable(item, flags)
        }
        // A leading 0/1 marks whether each optional list is present
        if (profiles == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The size follows the marker only when the list is present, so a null list costs one
            // int and an empty list costs two, 1 then 0.
            writeInt(profiles.size)
            for (profile in profiles) {
                writeParcelable(profile, flags)
            }
        }
        if (groups == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(groups.size)
            for (group in groups) {
                writeParcelable(group, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AppsGetResponseDto> {
        override fun createFromParcel(parcel: Parcel): AppsGetResponseDto {
            val count = parcel.readInt()
            val itemsSize = parcel.readInt()
            val items = ArrayList<AppsAppDto>(itemsSize)
            for (i in 0 until itemsSize) {
                items.add(parcel.readParcelable<AppsAppDto>(AppsGetResponseDto::class.java.classLoader)!!)
            }
            val profiles: ArrayList<UsersUserFullDto>?
            if (parcel.readInt() == 0) {
                profiles = null
            } else {
                val profilesSize = parcel.readInt()
                profiles = ArrayList(profilesSize)
                for (i in 0 until profilesSize) {
                    profiles.add(
                        parcel.readParcelable<UsersUserFullDto>(AppsGetResponseDto::class.java.classLoader)!!
                    )
                }
            }
            var groups: ArrayList<GroupsGroupFullDto>? = null
            // Any nonzero marker counts as present; example: markers 1 then 3 read three groups,
            // while 0 leaves groups null and reads nothing further.
            if (parcel.readInt() != 0) {
                val groupsSize = parcel.readInt()
                groups = ArrayList(groupsSize)
                for (i in 0 until groupsSize) {
                    groups.add(
                        parcel.readParcelable<GroupsGroupFullDto>(AppsGetResponseDto::class.java.classLoader)!!
                    )
                }
            }
            return AppsGetResponseDto(
                count = count,
                items = items,
                profiles = profiles,
                groups = groups
            )
        }

        override fun newArray(size: Int): Array<AppsGetResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsGetResponseDto> = Creator()
    }
}
