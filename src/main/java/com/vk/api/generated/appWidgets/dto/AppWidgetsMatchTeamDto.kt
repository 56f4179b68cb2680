package com.vk.api.generated.appWidgets.dto

import android.os.Parcel
import android.os.Parcelable

/** Named by the DTOs that hold it; no caller reads its fields, so it has none. */
class AppWidgetsMatchTeamDto : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppWidgetsMatchTeamDto> = object : Parcelable.Creator<AppWidgetsMatchTeamDto> {
            override fun createFromParcel(parcel: Parcel): AppWidgetsMatchTeamDto = AppWidgetsMatchTeamDto()
            override fun newArray(size: Int): Array<AppWidgetsMatchTeamDto?> = arrayOfNulls(size)
        }
    }
}
