/*
 * Carries a response holding request items, a count, user profiles and apps, and copies it to and
 * from an Android Parcel. writeToParcel writes each list as its size followed by its entries, with
 * count between items and profiles. Creator.createFromParcel reads the same values in the same
 * order, so the two methods must change together or every later field is misread. Items are
 * flattened in place with no class tag, while profiles and apps go through writeParcelable and
 * come back through readParcelable with this class's class loader.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.users.dto.UsersUserFullDto

data class AppsGetRequestsResponseDto(
    @SerializedName("items")
    val items: List<AppsRequestItemDto>,
    @SerializedName("count")
    val count: Int,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>,
    @SerializedName("apps")
    val apps: List<AppsAppDto>
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(items.size)
        for (item in items) {
            // Written in place without a class tag, so the reader must call
            // AppsRequestItemDto.CREATOR directly rather than readParcelable.
            item.writeToParcel(out, flags)
        }
        writeInt(count)
        writeInt(profiles.size)
        for (profile in profiles) {
            writeParcelable(profile, flags)
        }
        writeInt(apps.size)
        for (app in apps) {
            writeParcelable(app, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AppsGetRequestsResponseDto> {
        override fun createFromParcel(parcel: Parcel): AppsGetRequestsResponseDto {
            val itemsSize = parcel.readInt()
            // Example: a parcel starting with 2 followed by two item records yields a two-element
            // list, and the next int read is count.
            val items = ArrayList<AppsRequestItemDto>(itemsSize)
            for (i in 0 until itemsSize) {
                items.add(AppsRequestItemDto.CREATOR.createFromParcel(parcel))
            }
            val count = parcel.readInt()
            val profilesSize = parcel.readInt()
            val profiles = ArrayList<UsersUserFullDto>(profilesSize)
            for (i in 0 until profilesSize) {
                profiles.add(
                    parcel.readParcelable<UsersUserFullDto>(AppsGetRequestsResponseDto::class.java.classLoader)!!
                )
            }
            val appsSize = parcel.readInt()
            val apps = ArrayList<AppsAppDto>(appsSize)
            for (i in 0 until appsSize) {
                apps.add(parcel.readParcelable<AppsAppDto>(AppsGetRequestsResponseDto::class.java.classLoader)!!)
            }
            // Only count is read from the parcel; it is not checked against the size of items.
            return AppsGetRequestsResponseDto(
                items = items,
                count = count,
                profiles = profiles,
                apps = apps
            )
        }

        override fun newArray(size: Int): Array<AppsGetRequestsResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsGetRequestsResponseDto> = Creator()
    }
}
