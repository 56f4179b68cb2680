/*
 * Holds an optional timetable for each of the seven weekdays, filled by Gson from the JSON keys
 * named in the annotations, and carries it across Android Parcels. writeToParcel writes each day
 * as an int marker (0 absent, 1 present), followed by that day's own parcel data when present.
 * Days are written in the fixed order fri, mon, sat, sun, thu, tue, wed. The private Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Any change to the
 * order must be made on both sides, or later days are read from the wrong bytes.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Weekly timetable of a group address
 *
 * @param fri - Friday's timetable
 * @param mon - Monday's timetable
 * @param sat - Saturday's timetable
 * @param sun - Sunday's timetable
 * @param thu - Thursday's timetable
 * @param tue - Tuesday's timetable
 * @param wed - Wednesday's timetable
 */
data class GroupsAddressTimetableDto(
    @SerializedName("fri")
    val fri: GroupsAddressTimetableDayDto? = null,
    @SerializedName("mon")
    val mon: GroupsAddressTimetableDayDto? = null,
    @SerializedName("sat")
    val sat: GroupsAddressTimetableDayDto? = null,
    @SerializedName("sun")
    val sun: GroupsAddressTimetableDayDto? = null,
    @SerializedName("thu")
    val thu: GroupsAddressTimetableDayDto? = null,
    @SerializedName("tue")
    val tue: GroupsAddressTimetableDayDto? = null,
    @SerializedName("wed")
    val wed: GroupsAddressTimetableDayDto? = null
) : Parcelable {

    /**
     * Returns 0 because nothing here needs special parcel handling such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A marker of 0 makes the reader produce null and skip nested data; with only mon set, the
        // parcel holds 0, then 1 and mon's data, then five 0s.
        if (fri == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The day is written inline into the same parcel with the same flags, so its reader
            // must consume exactly what it wrote before the next marker is read.
            fri.writeToParcel(dest, flags)
        }
        if (mon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mon.writeToParcel(dest, flags)
        }
        if (sat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sat.writeToParcel(dest, flags)
        }
        if (sun == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sun.writeToParcel(dest, flags)
        }
        if (thu == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            thu.writeToParcel(dest, flags)
        }
        if (tue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tue.writeToParcel(dest, flags)
        }
        if (wed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            wed.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsAddressTimetableDto> = object : Parcelable.Creator<GroupsAddressTimetableDto> {
            override fun createFromParcel(parcel: Parcel): GroupsAddressTimetableDto = GroupsAddressTimetableDto(parcel)

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<GroupsAddressTimetableDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Arguments are evaluated in the order written, so each readInt consumes a marker just before
     * the nested read, matching the write order.
     */
    private constructor(parcel: Parcel) : this(
        fri = if (parcel.readInt() == 0) null else GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel),
        mon = if (parcel.readInt() == 0) null else GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel),
        sat = if (parcel.readInt() == 0) null else GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel),
        sun = if (parcel.readInt() == 0) null else GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel),
        thu = if (parcel.readInt() == 0) null else GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel),
        tue = if (parcel.readInt() == 0) null else GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel),
        wed = if (parcel.readInt() == 0) null else GroupsAddressTimetableDayDto.CREATOR.createFromParcel(parcel)
    )
}
