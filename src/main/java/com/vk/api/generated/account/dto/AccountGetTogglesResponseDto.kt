package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountGetTogglesResponseDto(
    @SerializedName("version")
    val version: Int? = null,
    @SerializedName("toggles")
    val toggles: List<AccountToggleDto>? = null
) : Parcelable
