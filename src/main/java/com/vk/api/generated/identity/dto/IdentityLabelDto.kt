/*
 * Holds a label's name and optional id, filled by Gson from the JSON keys. It writes them to a
 * Parcel as the name, then a 0/1 presence flag, then the id when present.
 */
package com.vk.api.generated.identity.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param name - Label name
 * @param id - Label ID
 */
data class IdentityLabelDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("id")
    val id: Int? = null
) : Parcelable {
    /**
     * IdentityEmailDto also writes and reads this layout inline, so any change here also changes
     * what that class's reader consumes.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) = with(parcel) {
        writeString(name)
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<IdentityLabelDto> = object :
                android.os.Parcelable.Creator<IdentityLabelDto> {
            // Reads the name, then the flag. Only a nonzero flag triggers the second readInt, so a
            // flag of 1 followed by 3 gives id 3, while a flag of 0 gives null.
            override fun createFromParcel(parcel: android.os.Parcel): IdentityLabelDto = with(parcel) {
                IdentityLabelDto(readString(), if (readInt() == 0) {
                    null
                } else {
                    readInt()
                })
            }

            override fun newArray(size: kotlin.Int): Array<IdentityLabelDto?> = arrayOfNulls(size)
        }
    }
}
