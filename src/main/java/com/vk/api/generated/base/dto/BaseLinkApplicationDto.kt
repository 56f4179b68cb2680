/*
 * Holds an application link's ID and optional store, filled from the JSON fields app_id and store
 * by Gson, and lets Android pass it between components as a Parcel. writeToParcel writes an int
 * flag before each nullable field, 0 for null and 1 for present. The Creator reads the same flags
 * in the same order.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param appId - Application ID
 */
data class BaseLinkApplicationDto(
    @SerializedName("app_id")
    val appId: Float? = null,
    @SerializedName("store")
    val store: BaseLinkApplicationStoreDto? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(appId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(appId)
        }
        if(store == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The store's fields are written inline right after its flag, so this nested write
            // must stay in step with BaseLinkApplicationStoreDto's Creator.
            store.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<BaseLinkApplicationDto> {
        override fun createFromParcel(parcel: Parcel): BaseLinkApplicationDto = BaseLinkApplicationDto(
            appId = when(parcel.readInt()) {
                // Any nonzero flag is read as present, not only 1.
                0 -> null
                else -> parcel.readFloat()
            },
            store = when(parcel.readInt()) {
                0 -> null
                else -> BaseLinkApplicationStoreDto.CREATOR.createFromParcel(parcel)
            }
        )

        override fun newArray(size: Int): Array<BaseLinkApplicationDto?> = arrayOfNulls(size)
    }

    companion object {

        @SuppressWarnings("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkApplicationDto> = Creator()
    }
}
