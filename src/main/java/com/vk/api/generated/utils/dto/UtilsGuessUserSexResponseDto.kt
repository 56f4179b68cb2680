/*
 * Holds the sex value from a response: Gson maps the JSON string to a constant through the
 * SerializedName annotations, and Parcel carries it between Android components. The enum writes
 * only its constant name as a string, and its Creator reads that name back with valueOf, so the
 * wrapper's parcel holds that one string.
 */
package com.vk.api.generated.utils.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UtilsGuessUserSexResponseDto(
    @SerializedName("sex")
    val sex: SexDto
) : Parcelable {
    /**
     * Each constant keeps its wire string both in value and in its SerializedName annotation, and
     * Gson uses the annotation to map JSON to constants.
     */
    enum class SexDto(val value: String) : Parcelable {
        @SerializedName("undefined")
        UNDEFINED("undefined"),

        @SerializedName("female")
        FEMALE("female"),

        @SerializedName("male")
        MALE("male");

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the Kotlin constant name, such as "FEMALE", not value "female"; Creator
            // depends on this because valueOf matches names.
            out.writeString(name)
        }

        class Creator : Parcelable.Creator<SexDto> {
            override fun createFromParcel(parcel: Parcel): SexDto {
                // A null string fails the !! check, and a name outside the three constants makes
                // valueOf throw IllegalArgumentException.
                return SexDto.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SexDto?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SexDto> = Creator()
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Delegates fully to the enum, so the wrapper adds nothing of its own and createFromParcel
        // below reads the same single string.
        sex.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<UtilsGuessUserSexResponseDto> {
        override fun createFromParcel(parcel: Parcel): UtilsGuessUserSexResponseDto {
            return UtilsGuessUserSexResponseDto(
                sex = SexDto.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UtilsGuessUserSexResponseDto?> = arrayOfNulls(
            size
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UtilsGuessUserSexResponseDto> = Creator()
    }
}
