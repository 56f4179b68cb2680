package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Timetable for one day
 *
 * @param openTime - Open time in minutes
 * @param closeTime - Close time in minutes
 * @param breakOpenTime - Start time of the break in minutes
 * @param breakCloseTime - Close time of the break in minutes
 */
data class GroupsAddressTimetableDayDto(
    @SerializedName("open_time")
    val openTime: Int,
    @SerializedName("close_time")
    val closeTime: Int,
    @SerializedName("break_open_time")
    val breakOpenTime: Int? = null,
    @SerializedName("break_close_time")
    val breakCloseTime: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(openTime)
        dest.writeInt(closeTime)
        if (breakOpenTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(breakOpenTime)
        }
        if (breakCloseTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(breakCloseTime)
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupsAddressTimetableDayDto> {
        override fun createFromParcel(parcel: Parcel): GroupsAddressTimetableDayDto = GroupsAddressTimetableDayDto(
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<GroupsAddressTimetableDayDto?> = arrayOfNulls(size)
    }
}
