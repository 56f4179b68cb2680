/*
 * Carries a badge's alignment from JSON and parcels it as a single enum value, which CREATOR reads
 * back through AlignDto.CREATOR.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Стиль для бейджа
 *
 * @param align - Выравнивание
 */
data class SuperAppUniversalWidgetBaseBadgeStyleDto(
    @SerializedName("align")
    val align: AlignDto
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No presence flag is written because align cannot be null, so the reader expects the enum
        // name first.
        align.writeToParcel(parcel, flags)
    }

    /**
     * Выравнивание
     */
    enum class AlignDto(val value: String) : Parcelable {
        @SerializedName("left")
        LEFT("left"),

        @SerializedName("right")
        RIGHT("right");

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the constant name ("LEFT" or "RIGHT"), not the lowercase JSON value, so renaming
         * a constant changes what gets parceled.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<AlignDto> {
            override fun createFromParcel(parcel: Parcel): AlignDto {
                // A null string fails on the !! and a name that matches no constant makes valueOf
                // throw IllegalArgumentException.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<AlignDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SuperAppUniversalWidgetBaseBadgeStyleDto> {
        override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetBaseBadgeStyleDto {
            return SuperAppUniversalWidgetBaseBadgeStyleDto(
                AlignDto.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SuperAppUniversalWidgetBaseBadgeStyleDto?> {
            return arrayOfNulls(size)
        }
    }
}
