package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountVkPayNavigationInfoDto(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("is_enabled")
    val isEnabled: Boolean? = null,
    @SerializedName("card_digits")
    val cardDigits: String? = null
) : Parcelable
