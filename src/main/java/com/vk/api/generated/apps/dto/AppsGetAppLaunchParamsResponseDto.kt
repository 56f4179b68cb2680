package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.dto.common.id.UserId
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsGetAppLaunchParamsResponseDto(
    @SerializedName("app_id")
    val appId: Int? = null,
    @SerializedName("user_id")
    val userId: UserId? = null,
    @SerializedName("group_id")
    val groupId: UserId? = null,
    @SerializedName("sign")
    val sign: String? = null
) : Parcelable
