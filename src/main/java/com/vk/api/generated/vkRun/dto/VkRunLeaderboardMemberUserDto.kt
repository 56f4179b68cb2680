package com.vk.api.generated.vkRun.dto

import android.os.Parcel
import android.os.Parcelable

/** Named by the DTOs that hold it; no caller reads its fields, so it has none. */
class VkRunLeaderboardMemberUserDto : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VkRunLeaderboardMemberUserDto> = object : Parcelable.Creator<VkRunLeaderboardMemberUserDto> {
            override fun createFromParcel(parcel: Parcel): VkRunLeaderboardMemberUserDto = VkRunLeaderboardMemberUserDto()
            override fun newArray(size: Int): Array<VkRunLeaderboardMemberUserDto?> = arrayOfNulls(size)
        }
    }
}
