package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

/** Named by the DTOs that hold it; no caller reads its fields, so it has none. */
class BaseLinkButtonActionDto : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonActionDto> = object : Parcelable.Creator<BaseLinkButtonActionDto> {
            override fun createFromParcel(parcel: Parcel): BaseLinkButtonActionDto = BaseLinkButtonActionDto()
            override fun newArray(size: Int): Array<BaseLinkButtonActionDto?> = arrayOfNulls(size)
        }
    }
}
