/*
 * Carries a tag id and name from the API, filled by Gson and passed between Android components as
 * a Parcelable; Creator reads the id, then the name, in the order writeToParcel writes them.
 */
package com.vk.api.generated.search.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchTagDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * name is written with no null marker and is read back with !!.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.id)
        out.writeString(this.name)
    }

    class Creator : Parcelable.Creator<SearchTagDto> {
        override fun createFromParcel(parcel: Parcel): SearchTagDto = SearchTagDto(
            id = parcel.readInt(),
            name = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<SearchTagDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchTagDto> = Creator()
    }
}
