package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

/** Named by the DTOs that hold it; no caller reads its fields, so it has none. */
class BaseLinkDto : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkDto> = object : Parcelable.Creator<BaseLinkDto> {
            override fun createFromParcel(parcel: Parcel): BaseLinkDto = BaseLinkDto()
            override fun newArray(size: Int): Array<BaseLinkDto?> = arrayOfNulls(size)
        }
    }
}
