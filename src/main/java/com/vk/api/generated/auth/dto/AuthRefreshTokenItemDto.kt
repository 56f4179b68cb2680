package com.vk.api.generated.auth.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthRefreshTokenItemDto(
    @SerializedName("user_id")
    val userId: UserId,
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("exchange_token")
    val exchangeToken: String? = null,
    @SerializedName("expires_in")
    val expiresIn: Int? = null
) : Parcelable
