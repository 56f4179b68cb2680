package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountGetProfileNavigationInfoResponseDto(
    @SerializedName("profile")
    val profile: AccountGetProfileShortInfoResponseDto,
    @SerializedName("vk_pay")
    val vkPay: AccountVkPayNavigationInfoDto? = null,
    @SerializedName("vk_combo")
    val vkCombo: AccountVkComboNavigationInfoDto? = null,
    @SerializedName("security_info")
    val securityInfo: String? = null
) : Parcelable
