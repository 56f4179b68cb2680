package com.vk.api.generated.search.dto

import android.os.Parcel
import android.os.Parcelable

/** Named by the DTOs that hold it; no caller reads its fields, so it has none. */
class SearchHintSectionDto : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchHintSectionDto> = object : Parcelable.Creator<SearchHintSectionDto> {
            override fun createFromParcel(parcel: Parcel): SearchHintSectionDto = SearchHintSectionDto()
            override fun newArray(size: Int): Array<SearchHintSectionDto?> = arrayOfNulls(size)
        }
    }
}
