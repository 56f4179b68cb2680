/*
 * Wraps one SuperAppUniversalWidgetImageBlockDto, decoded by Gson from "image", and parcels it by
 * handing off to that block's own Parcelable implementation.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetAdditionalHeaderIconDto(
    @SerializedName(value = "image")
    val image: SuperAppUniversalWidgetImageBlockDto,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // writeParcelable stores the nested object's class name before its fields, so the reader
        // can find the matching CREATOR.
        writeParcelable(image, flags)
    }

    companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetAdditionalHeaderIconDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetAdditionalHeaderIconDto = with(parcel) {
            // This DTO's class loader is passed so the nested class can be resolved; !! throws if
            // the slot holds null, which writeToParcel does not write for the non-null image.
            SuperAppUniversalWidgetAdditionalHeaderIconDto(image = readParcelable(SuperAppUniversalWidgetAdditionalHeaderIconDto::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetAdditionalHeaderIconDto?> = arrayOfNulls(size)
    }
}
