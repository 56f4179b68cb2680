/*
 * Holds one answer option of a question, an index and its text, mapped from JSON by Gson and
 * passed through a Parcel. writeToParcel writes the index and then the text, and createFromParcel
 * reads them back in that same order.
 */
package com.vk.api.generated.uxpolls.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param index - Answer record index
 * @param text - Answer record text
 */
data class UxpollsQuestionVariantDto(
    @SerializedName("index")
    val index: Int,
    @SerializedName("text")
    val text: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(index)
        writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<UxpollsQuestionVariantDto> {
        override fun createFromParcel(parcel: Parcel): UxpollsQuestionVariantDto = with(parcel) {
            UxpollsQuestionVariantDto(
                index = readInt(),
                text = readString()!!
            )
        }

        override fun newArray(size: Int): Array<UxpollsQuestionVariantDto?> = arrayOfNulls(size)
    }
}
