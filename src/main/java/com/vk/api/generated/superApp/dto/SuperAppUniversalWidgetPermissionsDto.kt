package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A device permission a widget's action asks for.
 */
enum class SuperAppUniversalWidgetPermissionsDto(val value: String) : Parcelable {
    @SerializedName("geo")
    GEO("geo");

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetPermissionsDto> = object : Parcelable.Creator<SuperAppUniversalWidgetPermissionsDto> {
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetPermissionsDto?> = arrayOfNulls(size)
        }
    }
}
