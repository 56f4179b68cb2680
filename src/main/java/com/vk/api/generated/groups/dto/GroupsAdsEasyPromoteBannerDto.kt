/*
 * Carries the link URL of a group ads banner, filled by Gson from "link_url". It passes through a
 * Parcel as a single string, written by writeToParcel and read back by the private constructor
 * through CREATOR.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GroupsAdsEasyPromoteBannerDto(
    @SerializedName("link_url")
    val linkUrl: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(linkUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsAdsEasyPromoteBannerDto> = object : Parcelable.Creator<GroupsAdsEasyPromoteBannerDto> {
            override fun createFromParcel(parcel: Parcel): GroupsAdsEasyPromoteBannerDto = GroupsAdsEasyPromoteBannerDto(parcel)

            override fun newArray(size: Int): Array<GroupsAdsEasyPromoteBannerDto?> = arrayOfNulls(size)
        }
    }

    /**
     * readString returns null for a null entry, and !! turns that into a NullPointerException.
     */
    private constructor(parcel: Parcel) : this(
        linkUrl = parcel.readString()!!
    )
}
