/*
 * Describes a clickable button from JSON and moves it through a Parcel. writeToParcel writes the
 * required action first, then title, icon and style, each behind an int flag. createFromParcel
 * reads the same sequence, so field order and flags must stay in step on both sides.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Кнопка, которую можно кликнуть
 */
data class SuperAppUniversalWidgetButtonDto(
    @SerializedName("action")
    val action: SuperAppUniversalWidgetActionDto,
    @SerializedName("title")
    val title: SuperAppUniversalWidgetTextBlockDto? = null,
    @SerializedName("icon")
    val icon: SuperAppUniversalWidgetIconDto? = null,
    @SerializedName("style")
    val style: SuperAppUniversalWidgetButtonStyleDto? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable stores the concrete class along with the content, which is why the
        // reader passes a class loader; the !! on read expects action to be present.
        parcel.writeParcelable(action, flags)
        // Each optional field gets 1 before its data or 0 alone for null; for example, title null,
        // icon set and style null give 0, then 1 with the icon data, then 0.
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        }
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        if (style == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            style.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetButtonDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetButtonDto {
            return SuperAppUniversalWidgetButtonDto(
                parcel.readParcelable(SuperAppUniversalWidgetButtonDto::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else SuperAppUniversalWidgetTextBlockDto.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SuperAppUniversalWidgetIconDto.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SuperAppUniversalWidgetButtonStyleDto.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetButtonDto?> {
            return arrayOfNulls(size)
        }
    }
}
