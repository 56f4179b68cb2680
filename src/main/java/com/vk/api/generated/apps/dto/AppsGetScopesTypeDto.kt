/*
 * Lists the two scope types, each paired with its wire string, and lets a constant travel through
 * an Android Parcel by name.
 */
package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

enum class AppsGetScopesTypeDto(val value: String) : Parcelable {
    @SerializedName("group")
    GROUP("group"),
    @SerializedName("user")
    USER("user");

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The constant's name, not value, is written; valueOf resolves it on read, so renaming a
        // constant breaks parcels written before.
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<AppsGetScopesTypeDto> {
        override fun createFromParcel(parcel: Parcel): AppsGetScopesTypeDto =
            AppsGetScopesTypeDto.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<AppsGetScopesTypeDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsGetScopesTypeDto> = Creator()
    }
}
