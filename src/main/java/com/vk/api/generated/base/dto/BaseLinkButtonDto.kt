package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable

/** Named by the DTOs that hold it; no caller reads its fields, so it has none. */
class BaseLinkButtonDto : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkButtonDto> = object : Parcelable.Creator<BaseLinkButtonDto> {
            override fun createFromParcel(parcel: Parcel): BaseLinkButtonDto = BaseLinkButtonDto()
            override fun newArray(size: Int): Array<BaseLinkButtonDto?> = arrayOfNulls(size)
        }
    }
}
