/*
 * Carries one job listing entry: company, profession, city, distance, a nested geo point and
 * availability, plus optional salary, track code and vacancy id. Gson maps it from JSON, and it is
 * flattened into a single Parcel. writeToParcel and createFromParcel must visit the fields in the
 * same order. Nested objects write and read their own data in place within this Parcel.
 */
package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Link item
 *
 * @param company - company
 * @param profession - profession
 * @param city - city
 * @param distance - distance
 * @param salary - salary
 * @param trackCode - track code
 * @param vacancyId - vacancy id
 */
data class ClassifiedsWorkiLinkItemDto(
    @SerializedName("company")
    val company: String,
    @SerializedName("profession")
    val profession: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("distance")
    val distance: Int,
    @SerializedName("geo")
    val geo: ClassifiedsWorkiGeoDto,
    @SerializedName("availability")
    val availability: ClassifiedsWorkiAvailabilityDto,
    @SerializedName("salary")
    val salary: ClassifiedsWorkiSalaryDto? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("vacancy_id")
    val vacancyId: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(company)
        out.writeString(profession)
        out.writeString(city)
        out.writeInt(distance)
        // Nested objects write straight into this Parcel with no wrapper, so createFromParcel
        // calls their CREATOR at exactly this position.
        geo.writeToParcel(out, flags)
        availability.writeToParcel(out, flags)
        // A 0/1 marker tells the reader whether salary data follows. A null salary writes only 0,
        // so the next value read is trackCode.
        if (salary == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            salary.writeToParcel(out, flags)
        }
        // Parcel.writeString accepts null and readString returns it, so the nullable strings need
        // no marker.
        out.writeString(trackCode)
        out.writeString(vacancyId)
    }

    companion object CREATOR : Parcelable.Creator<ClassifiedsWorkiLinkItemDto> {
        override fun createFromParcel(parcel: Parcel): ClassifiedsWorkiLinkItemDto = ClassifiedsWorkiLinkItemDto(
            company = parcel.readString()!!,
            profession = parcel.readString()!!,
            city = parcel.readString()!!,
            distance = parcel.readInt(),
            geo = ClassifiedsWorkiGeoDto.CREATOR.createFromParcel(parcel),
            availability = ClassifiedsWorkiAvailabilityDto.CREATOR.createFromParcel(parcel),
            salary = if (parcel.readInt() == 0) null else ClassifiedsWorkiSalaryDto.CREATOR.createFromParcel(parcel),
            trackCode = parcel.readString(),
            vacancyId = parcel.readString()
        )

        override fun newArray(size: Int): Array<ClassifiedsWorkiLinkItemDto?> = arrayOfNulls(size)
    }
}
