package com.vk.api.generated.auth.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthUserExchangeTokenDto(
    @SerializedName("user_id")
    val userId: UserId,
    @SerializedName("common_token")
    val commonToken: String? = null
) : Parcelable
