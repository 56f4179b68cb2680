/*
 * Holds one row of an informer widget, with optional left, middle and right parts plus an action,
 * and is parcelled for Android. It mixes two encodings. The middle part uses an int presence flag
 * and calls its creator directly. Left, right and action go through writeParcelable and
 * readParcelable, which record the concrete class so it can be rebuilt on read.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetTypeInformerRowDto(
    @SerializedName("left")
    val left: SuperAppUniversalWidgetTypeInformerRowLeftDto? = null,
    @SerializedName("middle")
    val middle: SuperAppUniversalWidgetTypeInformerRowMiddleDto? = null,
    @SerializedName("right")
    val right: SuperAppUniversalWidgetTypeInformerRowRightDto? = null,
    @SerializedName("action")
    val action: SuperAppUniversalWidgetActionDto? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order left, middle, right, action must match the reads in createFromParcel,
        // and writeParcelable also accepts null values.
        parcel.writeParcelable(left, flags)
        if (middle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            middle.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(right, flags)
        parcel.writeParcelable(action, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeInformerRowDto> = object :
            Parcelable.Creator<SuperAppUniversalWidgetTypeInformerRowDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetTypeInformerRowDto = SuperAppUniversalWidgetTypeInformerRowDto(
                left = parcel.readParcelable(SuperAppUniversalWidgetTypeInformerRowDto::class.java.classLoader),
                middle = if (parcel.readInt() == 0) null else SuperAppUniversalWidgetTypeInformerRowMiddleDto.CREATOR.createFromParcel(parcel),
                right = parcel.readParcelable(SuperAppUniversalWidgetTypeInformerRowDto::class.java.classLoader),
                action = parcel.readParcelable(SuperAppUniversalWidgetTypeInformerRowDto::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetTypeInformerRowDto?> = arrayOfNulls(size)
        }
    }
}
