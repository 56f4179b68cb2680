package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable

/** Named by the DTOs that hold it; no caller reads its fields, so it has none. */
class AccountPrivacyValueDto : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountPrivacyValueDto> = object : Parcelable.Creator<AccountPrivacyValueDto> {
            override fun createFromParcel(parcel: Parcel): AccountPrivacyValueDto = AccountPrivacyValueDto()
            override fun newArray(size: Int): Array<AccountPrivacyValueDto?> = arrayOfNulls(size)
        }
    }
}
