/*
 * Records six yes/no job conditions that Gson decodes from JSON and that travel as a Parcelable.
 * Each Boolean is stored as one int. The constructor and writeToParcel must keep the same order:
 * remote, noExperience, forMinors, disabilities, parttime, watch.
 */
package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ClassifiedsWorkiAvailabilityDto(
    @SerializedName("remote")
    val remote: Boolean,
    @SerializedName("no_experience")
    val noExperience: Boolean,
    @SerializedName("for_minors")
    val forMinors: Boolean,
    @SerializedName("disabilities")
    val disabilities: Boolean,
    @SerializedName("parttime")
    val parttime: Boolean,
    @SerializedName("watch")
    val watch: Boolean,
) : Parcelable {
    /**
     * Any nonzero int reads back as true, so the 1 and 0 written below round-trip exactly.
     * Swapping two reads would not fail; it would silently exchange two flags.
     */
    private constructor(parcel: Parcel) :
            this(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )

    /**
     * Each flag becomes one int. For example, remote = true and watch = false write 1 first and 0
     * last.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (remote) 1 else 0)
        dest.writeInt(if (noExperience) 1 else 0)
        dest.writeInt(if (forMinors) 1 else 0)
        dest.writeInt(if (disabilities) 1 else 0)
        dest.writeInt(if (parttime) 1 else 0)
        dest.writeInt(if (watch) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ClassifiedsWorkiAvailabilityDto> {
        override fun createFromParcel(parcel: Parcel): ClassifiedsWorkiAvailabilityDto {
            return ClassifiedsWorkiAvailabilityDto(parcel)
        }

        override fun newArray(size: Int): Array<ClassifiedsWorkiAvailabilityDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassifiedsWorkiAvailabilityDto> = Creator()
    }
}
