package com.vk.api.generated.search.dto

import android.os.Parcel
import android.os.Parcelable

/** Named by the DTOs that hold it; no caller reads its fields, so it has none. */
class SearchHintTypeDto : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchHintTypeDto> = object : Parcelable.Creator<SearchHintTypeDto> {
            override fun createFromParcel(parcel: Parcel): SearchHintTypeDto = SearchHintTypeDto()
            override fun newArray(size: Int): Array<SearchHintTypeDto?> = arrayOfNulls(size)
        }
    }
}
