/*
 * Represents a catalog activity entry with an icon list, an optional badge and an optional app id,
 * parsed by Gson. Parcel support is written by hand, so writeToParcel and CREATOR.createFromParcel
 * must keep the same field order. The icon list is prefixed with its length, and appId is preceded
 * by a presence flag.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto

data class AppsCatalogActivityItemDto(
    @SerializedName("activity_id")
    val activityId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    val icon: List<BaseImageDto>,
    @SerializedName("badge")
    val badge: String? = null,
    @SerializedName("app_id")
    val appId: Int? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activityId)
        parcel.writeString(name)
        // Size first, then each icon as a full parcelable
        parcel.writeInt(icon.size)
        for (item in icon) {
            parcel.writeParcelable(item, flags)
        }
        parcel.writeString(badge)
        // appId gets a 0/1 presence marker because writeInt cannot carry null. For example, appId
        // 42 is written as 1 then 42, and null is written as just 0.
        if (appId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(appId)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppsCatalogActivityItemDto> {
        override fun createFromParcel(parcel: Parcel): AppsCatalogActivityItemDto {
            val activityId = parcel.readString()!!
            val name = parcel.readString()!!
            val iconSize = parcel.readInt()
            // Pre-sizes the list to the count written by writeToParcel. Each icon is read with
            // this class's class loader and must not be null.
            val icon = ArrayList<BaseImageDto>(iconSize)
            repeat(iconSize) {
                icon.add(parcel.readParcelable<BaseImageDto>(AppsCatalogActivityItemDto::class.java.classLoader)!!)
            }
            return AppsCatalogActivityItemDto(
                activityId,
                name,
                icon,
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
            )
        }
        override fun newArray(size: Int): Array<AppsCatalogActivityItemDto?> = arrayOfNulls(size)
    }
}
