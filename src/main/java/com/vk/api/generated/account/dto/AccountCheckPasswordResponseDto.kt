package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountCheckPasswordResponseDto(
    @SerializedName("security_level")
    val securityLevel: Int,
    @SerializedName("security_message")
    val securityMessage: String? = null
) : Parcelable
