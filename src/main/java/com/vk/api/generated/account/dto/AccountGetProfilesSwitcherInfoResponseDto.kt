package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountGetProfilesSwitcherInfoResponseDto(
    @SerializedName("profiles")
    val profiles: List<AccountProfileSwitcherItemDto>? = null
) : Parcelable
