package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountGetPhoneResponseDto(
    @SerializedName("phone")
    val phoneNumber: String,
    @SerializedName("sign")
    val sign: String? = null
) : Parcelable
