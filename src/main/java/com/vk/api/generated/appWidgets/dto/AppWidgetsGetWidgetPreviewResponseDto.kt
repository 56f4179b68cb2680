/*
 * Pairs a required widget with an optional privacy string and writes them to a Parcel in that
 * order. The widget's own writeToParcel writes its fields first, and then the string follows.
 */
package com.vk.api.generated.appWidgets.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppWidgetsGetWidgetPreviewResponseDto(
    @SerializedName("widget")
    val widget: AppWidgetsSomeWidgetDto,
    @SerializedName("privacy")
    val privacy: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // widget is non-null, so it is written without a presence marker. The reader calls
        // AppWidgetsSomeWidgetDto.CREATOR directly, and adding a marker on only one side would
        // shift every later read.
        widget.writeToParcel(parcel, flags)
        parcel.writeString(privacy)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AppWidgetsGetWidgetPreviewResponseDto> {
        /**
         * Arguments are evaluated in order, so the widget's fields are read before privacy,
         * matching writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): AppWidgetsGetWidgetPreviewResponseDto {
            return AppWidgetsGetWidgetPreviewResponseDto(
            widget = AppWidgetsSomeWidgetDto.CREATOR.createFromParcel(parcel),
            privacy = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<AppWidgetsGetWidgetPreviewResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppWidgetsGetWidgetPreviewResponseDto> = Creator()
    }
}
