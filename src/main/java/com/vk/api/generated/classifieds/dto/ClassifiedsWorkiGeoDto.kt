/*
 * Holds a latitude/longitude pair that Gson maps from JSON, and passes it between Android
 * components as a Parcel. writeToParcel writes the two floats in a fixed order, and
 * createFromParcel reads them back in that same order.
 */
package com.vk.api.generated.classifieds.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Geo
 *
 * @param latitude - latitude
 * @param longitude - longitude
 */
data class ClassifiedsWorkiGeoDto(
    @SerializedName("latitude")
    val latitude: Float,
    @SerializedName("longitude")
    val longitude: Float,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Order matters: createFromParcel takes the first float as latitude, so swapping these
        // writes would swap the coordinates.
        out.writeFloat(latitude)
        out.writeFloat(longitude)
    }

    companion object CREATOR : Parcelable.Creator<ClassifiedsWorkiGeoDto> {
        override fun createFromParcel(parcel: Parcel): ClassifiedsWorkiGeoDto = ClassifiedsWorkiGeoDto(
            latitude = parcel.readFloat(),
            longitude = parcel.readFloat()
        )

        override fun newArray(size: Int): Array<ClassifiedsWorkiGeoDto?> = arrayOfNulls(size)
    }
}
