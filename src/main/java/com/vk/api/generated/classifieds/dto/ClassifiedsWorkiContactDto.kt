/*
 * Wraps one required vacancy id, which Gson maps from the JSON key vacancy_id. As a Parcelable it
 * travels as a single string.
 */
package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ClassifiedsWorkiContactDto(
    @SerializedName("vacancy_id")
    val vacancyId: String,
) : Parcelable {
    /**
     * The !! turns a null string in the parcel into an exception, so vacancyId is never null.
     */
    private constructor(parcel: Parcel) :
            this(parcel.readString()!!)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vacancyId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ClassifiedsWorkiContactDto> {
        override fun createFromParcel(parcel: Parcel): ClassifiedsWorkiContactDto {
            return ClassifiedsWorkiContactDto(parcel)
        }

        override fun newArray(size: Int): Array<ClassifiedsWorkiContactDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassifiedsWorkiContactDto> = Creator()
    }
}
