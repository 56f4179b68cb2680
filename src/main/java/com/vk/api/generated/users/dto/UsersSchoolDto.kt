/*
 * Holds one school entry from a user profile. Gson fills it from JSON through the SerializedName
 * keys, and it can pass between Android components as a Parcelable. writeToParcel writes the
 * twelve fields in constructor order, and Creator.createFromParcel reads them back in that same
 * order. Every field is nullable and defaults to null, so a missing JSON key leaves that field
 * null.
 */
package com.vk.api.generated.users.dto

import parcelhelpers.IntegerParcelWriter
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param city - school city
 * @param class - user's class name
 * @param classId - user's class id
 * @param country - school country
 * @param id - school ID
 * @param name - school name
 * @param type - school type
 * @param typeStr - school type name
 * @param yearFrom - start year
 * @param yearGraduated - graduation year
 * @param yearTo - end year
 * @param speciality - speciality
 */
data class UsersSchoolDto(
    @SerializedName("city")
    val city: Int? = null,
    @SerializedName("class")
    val `class`: String? = null,
    @SerializedName("class_id")
    val classId: Int? = null,
    @SerializedName("country")
    val country: Int? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("type_str")
    val typeStr: String? = null,
    @SerializedName("year_from")
    val yearFrom: Int? = null,
    @SerializedName("year_graduated")
    val yearGraduated: Int? = null,
    @SerializedName("year_to")
    val yearTo: Int? = null,
    @SerializedName("speciality")
    val speciality: String? = null
) : Parcelable {

    /**
     * Fields are written in constructor order, with ints and strings mixed. The parcel carries no
     * field names, so changing a write without the matching read in createFromParcel shifts every
     * later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag (0 = null) followed by the value
        val city = this.city
        if (city == null) out.writeInt(0) else IntegerParcelWriter.write(out, 1, city)
        // Strings need no flag, because writeString stores null itself and readString returns it
        // as null.
        out.writeString(this.`class`)
        val classId = this.classId
        if (classId == null) out.writeInt(0) else IntegerParcelWriter.write(out, 1, classId)
        val country = this.country
        if (country == null) out.writeInt(0) else IntegerParcelWriter.write(out, 1, country)
        out.writeString(this.id)
        out.writeString(this.name)
        val type = this.type
        if (type == null) out.writeInt(0) else IntegerParcelWriter.write(out, 1, type)
        out.writeString(this.typeStr)
        val yearFrom = this.yearFrom
        if (yearFrom == null) out.writeInt(0) else IntegerParcelWriter.write(out, 1, yearFrom)
        val yearGraduated = this.yearGraduated
        if (yearGraduated == null) out.writeInt(0) else IntegerParcelWriter.write(out, 1, yearGraduated)
        val yearTo = this.yearTo
        if (yearTo == null) out.writeInt(0) else IntegerParcelWriter.write(out, 1, yearTo)
        out.writeString(this.speciality)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<UsersSchoolDto> {
        /**
         * Each nullable int may take two reads. The flag is read first, and the value is read only
         * when the flag is nonzero. For example, a null city uses one int, and the next read is
         * already the class string.
         */
        override fun createFromParcel(parcel: Parcel): UsersSchoolDto = UsersSchoolDto(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<UsersSchoolDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        public val CREATOR: Parcelable.Creator<UsersSchoolDto> = Creator()
    }
}
