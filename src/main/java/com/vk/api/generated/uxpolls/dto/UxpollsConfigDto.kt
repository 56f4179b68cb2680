package com.vk.api.generated.uxpolls.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * The config of uxpolls.get. No caller reads a field of it yet, so it holds none; it is parcelled
 * inline through [CREATOR].
 */
class UxpollsConfigDto : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UxpollsConfigDto> = object : Parcelable.Creator<UxpollsConfigDto> {
            override fun createFromParcel(parcel: Parcel): UxpollsConfigDto = UxpollsConfigDto()

            override fun newArray(size: Int): Array<UxpollsConfigDto?> = arrayOfNulls(size)
        }
    }
}
