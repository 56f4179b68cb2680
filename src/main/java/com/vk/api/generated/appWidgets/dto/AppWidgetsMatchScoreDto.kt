package com.vk.api.generated.appWidgets.dto

import android.os.Parcel
import android.os.Parcelable

/** Named by the DTOs that hold it; no caller reads its fields, so it has none. */
class AppWidgetsMatchScoreDto : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppWidgetsMatchScoreDto> = object : Parcelable.Creator<AppWidgetsMatchScoreDto> {
            override fun createFromParcel(parcel: Parcel): AppWidgetsMatchScoreDto = AppWidgetsMatchScoreDto()
            override fun newArray(size: Int): Array<AppWidgetsMatchScoreDto?> = arrayOfNulls(size)
        }
    }
}
