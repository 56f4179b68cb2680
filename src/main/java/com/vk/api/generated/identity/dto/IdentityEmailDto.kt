/*
 * Holds one email entry of an identity card, filled by Gson from the JSON keys given in
 * @SerializedName. writeToParcel flattens it into an Android Parcel field by field, and CREATOR
 * rebuilds it by reading the fields back in the same order.
 */
package com.vk.api.generated.identity.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param email - Email value
 * @param label - Label
 * @param id - Id
 */
data class IdentityEmailDto(
    @SerializedName("email")
    val email: String,
    @SerializedName("label")
    val label: IdentityLabelDto,
    @SerializedName("id")
    val id: Int? = null
) : Parcelable {
    /**
     * Writes the email, then the label's own fields inline, then a 0/1 flag for the optional id.
     * For example, id = 7 writes 1 then 7, while a null id writes only 0.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) = with(parcel) {
        writeString(email)
        label.writeToParcel(parcel, flags)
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
        val CREATOR: android.os.Parcelable.Creator<IdentityEmailDto> = object :
                android.os.Parcelable.Creator<IdentityEmailDto> {
            override fun createFromParcel(parcel: android.os.Parcel): IdentityEmailDto = with(parcel) {
                // Reads in exactly the write order. The label is read inline through
                // IdentityLabelDto.CREATOR rather than readParcelable, so no class name is
                // expected in the stream.
                IdentityEmailDto(readString(), IdentityLabelDto.CREATOR.createFromParcel(parcel),
                    if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    })
            }

            override fun newArray(size: kotlin.Int): Array<IdentityEmailDto?> = arrayOfNulls(size)
        }
    }
}
