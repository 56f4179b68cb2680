package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable

/** Named by the DTOs that hold it; no caller reads its fields, so it has none. */
class AccountSecurityLevelDto : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountSecurityLevelDto> = object : Parcelable.Creator<AccountSecurityLevelDto> {
            override fun createFromParcel(parcel: Parcel): AccountSecurityLevelDto = AccountSecurityLevelDto()
            override fun newArray(size: Int): Array<AccountSecurityLevelDto?> = arrayOfNulls(size)
        }
    }
}
