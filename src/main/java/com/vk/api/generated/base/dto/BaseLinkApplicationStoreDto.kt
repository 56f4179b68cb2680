/*
 * Holds an application store's ID and name, mapped from the JSON fields id and name, and writes
 * them to and reads them from a Parcel. The ID gets a 0/1 presence flag before its float. The name
 * goes through writeString, which can store null on its own. Because of this, createFromParcel
 * must read the flag, then the float, then the string.
 */
package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param id - Application store ID
 * @param name - Application store name
 */
data class BaseLinkApplicationStoreDto(
    @SerializedName("id")
    val id: Float? = null,
    @SerializedName("name")
    val name: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(id)
        }
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<BaseLinkApplicationStoreDto> {
        override fun createFromParcel(parcel: Parcel): BaseLinkApplicationStoreDto =
                BaseLinkApplicationStoreDto(
                    id = when(parcel.readInt()) {
                        // A 0 flag means no float follows. For example, a null id writes only 0,
                        // then the name.
                        0 -> null
                        else -> parcel.readFloat()
                    },
                    name = parcel.readString()
                )

        override fun newArray(size: Int): Array<BaseLinkApplicationStoreDto?> = arrayOfNulls(size)
    }

    companion object {

        @SuppressWarnings("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkApplicationStoreDto> = Creator()
    }
}
