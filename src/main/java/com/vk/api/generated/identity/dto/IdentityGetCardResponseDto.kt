/*
 * Carries the response to an identity card request as six optional lists: phones, emails,
 * addresses, countries, cities and limits, filled by Gson from the JSON keys shown. writeToParcel
 * flattens the lists in a fixed order, and CREATOR.createFromParcel reads them back in that same
 * order, so the two sides must always change together. Each list is preceded by a presence flag
 * and a size. Identity element types are written inline by their own writeToParcel, while the base
 * country and city types go through writeParcelable.
 */
package com.vk.api.generated.identity.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseCityDto
import com.vk.api.generated.base.dto.BaseCountryDto

/**
 * @param phones - Array of phones objects
 * @param emails - Array of emails objects
 * @param addresses - Array of addresses objects
 * @param countries - Array of countries objects
 * @param cities - Array of cities objects
 * @param limits - Array of limits objects
 */
data class IdentityGetCardResponseDto(
    @SerializedName("phones")
    val phones: List<IdentityPhoneDto>? = null,
    @SerializedName("emails")
    val emails: List<IdentityEmailDto>? = null,
    @SerializedName("addresses")
    val addresses: List<IdentityAddressDto>? = null,
    @SerializedName("countries")
    val countries: List<BaseCountryDto>? = null,
    @SerializedName("cities")
    val cities: List<BaseCityDto>? = null,
    @SerializedName("limits")
    val limits: List<IdentityLimitDto>? = null
) : Parcelable {
    /**
     * Every list uses the same layout: 0 when null, otherwise 1, then the element count, then each
     * element. For two phones the stream starts 1, 2, phone, phone. An empty list writes 1, 0 and
     * reads back as an empty list, not null.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) = with(parcel) {
        if (phones == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(phones.size)
            phones.forEach { it.writeToParcel(parcel, flags) }
        }
        if (emails == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(emails.size)
            emails.forEach { it.writeToParcel(parcel, flags) }
        }
        if (addresses == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(addresses.size)
            addresses.forEach { it.writeToParcel(parcel, flags) }
        }
        if (countries == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(countries.size)
            // writeParcelable stores the element's class name ahead of its data. This is why the
            // reader uses readParcelable with a class loader for countries and cities instead of a
            // CREATOR.
            countries.forEach { writeParcelable(it, flags) }
        }
        if (cities == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(cities.size)
            cities.forEach { writeParcelable(it, flags) }
        }
        if (limits == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(limits.size)
            limits.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<IdentityGetCardResponseDto> = object :
                android.os.Parcelable.Creator<IdentityGetCardResponseDto> {
            // Arguments are evaluated left to right, so the six blocks consume the parcel in the
            // order writeToParcel produced them. Reordering either side shifts every later read.
            override fun createFromParcel(parcel: android.os.Parcel): IdentityGetCardResponseDto =
                    with(parcel) {
                IdentityGetCardResponseDto(
                        if (readInt() == 0) null else {
                            // size is the count written after the presence flag. The list is
                            // presized to it, and the loop reads exactly that many elements.
                            val size = readInt()
                            val list = ArrayList<IdentityPhoneDto>(size)
                            var count = 0
                            while (count != size) {
                                // Each phone is read inline with its CREATOR, matching the
                                // writeToParcel call used on the writing side.
                                list.add(IdentityPhoneDto.CREATOR.createFromParcel(parcel))
                                count++
                            }
                            list
                        },
                        if (readInt() == 0) null else {
                            val size = readInt()
                            val list = ArrayList<IdentityEmailDto>(size)
                            var count = 0
                            while (count != size) {
                                list.add(IdentityEmailDto.CREATOR.createFromParcel(parcel))
                                count++
                            }
                            list
                        },
                        if (readInt() == 0) null else {
                            val size = readInt()
                            val list = ArrayList<IdentityAddressDto>(size)
                            var count = 0
                            while (count != size) {
                                list.add(IdentityAddressDto.CREATOR.createFromParcel(parcel))
                                count++
                            }
                            list
                        },
                        if (readInt() == 0) null else {
                            val size = readInt()
                            val list = ArrayList<BaseCountryDto>(size)
                            var count = 0
                            while (count != size) {
                                // Uses this class's class loader to resolve the class name stored
                                // by writeParcelable, and adds the result to the countries list.
                                list.add(readParcelable(
                                    IdentityGetCardResponseDto::class.java.classLoader))
                                count++
                            }
                            list
                        },
                        if (readInt() == 0) null else {
                            val size = readInt()
                            val list = ArrayList<BaseCityDto>(size)
                            var count = 0
                            while (count != size) {
                                // As with countries, each city was written with writeParcelable,
                                // so it is resolved through its stored class name.
                                list.add(readParcelable(
                                    IdentityGetCardResponseDto::class.java.classLoader))
                                count++
                            }
                            list
                        },
                        if (readInt() == 0) null else {
                            val size = readInt()
                            val list = ArrayList<IdentityLimitDto>(size)
                            var count = 0
                            while (count != size) {
                                // Limits are inline IdentityLimitDto payloads, so each element
                                // consumes one int (maxCount) followed by one string (type).
                                list.add(IdentityLimitDto.CREATOR.createFromParcel(parcel))
                                count++
                            }
                            list
                        }
                )
            }

            // Creates an array for Parcelable.Creator whose slots all start as null.
            override fun newArray(size: kotlin.Int): Array<IdentityGetCardResponseDto?> =
                    arrayOfNulls(size)
        }
    }
}
