/*
 * Holds an animation URL and an optional repeat count, filled by Gson and parcelled with a
 * presence marker for the nullable Int, so the write and read paths must stay in step.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SuperAppUniversalWidgetAnimationBlockDto(
    @SerializedName(value = "url")
    val url: String,
    @SerializedName(value = "repeat_count")
    val repeatCount: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(url)
        // presence marker first, then the value
        if (repeatCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // Example: repeatCount 3 writes [1, 3] and null writes only [0]; a count of 0 still
            // writes marker 1, keeping it distinct from null.
            writeInt(repeatCount)
        }
    }

    companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetAnimationBlockDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetAnimationBlockDto = with(parcel) {
            SuperAppUniversalWidgetAnimationBlockDto(
                url = readString()!!,
                repeatCount = if (readInt() == 0) null else readInt(),
            )
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetAnimationBlockDto?> = arrayOfNulls(size)
    }
}
