/*
 * Wraps a single security level so it can be passed in an Android Parcel. Its parcel form is just
 * the nested level's own form, with no extra header.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param securityLevel Security level
 */
data class AccountSecurityNavigationInfoDto(
    @SerializedName("security_level")
    val securityLevel: AccountSecurityLevelDto
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Nothing else is written, so the reader must hand the whole read to
     * AccountSecurityLevelDto.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        securityLevel.writeToParcel(this, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountSecurityNavigationInfoDto> = object :
            Parcelable.Creator<AccountSecurityNavigationInfoDto> {
            override fun createFromParcel(parcel: Parcel): AccountSecurityNavigationInfoDto =
                AccountSecurityNavigationInfoDto(
                    securityLevel = AccountSecurityLevelDto.CREATOR.createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<AccountSecurityNavigationInfoDto?> = arrayOfNulls(size)
        }
    }
}
