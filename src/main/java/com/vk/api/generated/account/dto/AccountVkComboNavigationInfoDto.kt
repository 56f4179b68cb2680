package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountVkComboNavigationInfoDto(
    @SerializedName("is_show")
    val isShow: Boolean? = null,
    @SerializedName("is_enabled")
    val isEnabled: Boolean? = null
) : Parcelable
