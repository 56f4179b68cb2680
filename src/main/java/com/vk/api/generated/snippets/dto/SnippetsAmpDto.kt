/*
 * Carries the fields of an AMP snippet, which Gson maps from JSON by the serialized names, and
 * moves them across Android parcels. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order: url, views, isFavorite, title, caption. The two nullable non-string
 * fields each carry a leading presence int.
 */
package com.vk.api.generated.snippets.dto

import android.os.Parcel
import android.os.Parcelable
import parcelhelpers.BooleanParcelWriter
import com.google.gson.annotations.SerializedName
import parcelhelpers.IntegerParcelWriter

data class SnippetsAmpDto(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("views")
    val views: Int? = null,
    @SerializedName("is_favorite")
    val isFavorite: Boolean? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("caption")
    val caption: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(url)
        // A null value is written as a single 0; otherwise a 1 marker precedes the value
        if (views == null) writeInt(0) else IntegerParcelWriter.write(this, 1, views)
        // The reader turns any nonzero int after the marker into true, so the value has to be
        // written as an int.
        if (isFavorite == null) writeInt(0) else BooleanParcelWriter.write(this, 1, isFavorite)
        writeString(title)
        writeString(caption)
    }

    class Creator : Parcelable.Creator<SnippetsAmpDto> {
        /**
         * Reads in write order; a marker of 0 gives null and consumes no value, e.g. a marker 1
         * followed by 7 gives views = 7.
         */
        override fun createFromParcel(parcel: Parcel): SnippetsAmpDto =
            SnippetsAmpDto(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
            )

        override fun newArray(size: Int): Array<SnippetsAmpDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SnippetsAmpDto> = Creator()
    }
}
