package com.vk.api.generated.account.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountTokenPayloadDto(
    @SerializedName("app_id")
    val appId: Int,
    @SerializedName("user_id")
    val userId: UserId
) : Parcelable
