package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A community, as answers name it beside their items. No caller reads a field of it yet, so it
 * holds none; it is parcelled inline through [CREATOR].
 */
class GroupsGroupDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsGroupDto> = object : Parcelable.Creator<GroupsGroupDto> {
            override fun createFromParcel(parcel: Parcel): GroupsGroupDto = GroupsGroupDto()

            override fun newArray(size: Int): Array<GroupsGroupDto?> = arrayOfNulls(size)
        }
    }
}
