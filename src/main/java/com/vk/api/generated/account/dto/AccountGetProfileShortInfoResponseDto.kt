package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountGetProfileShortInfoResponseDto(
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("photo200")
    val photo200: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("user_hash")
    val userHash: String? = null,
    @SerializedName("token_payload")
    val tokenPayload: AccountTokenPayloadDto? = null
) : Parcelable
