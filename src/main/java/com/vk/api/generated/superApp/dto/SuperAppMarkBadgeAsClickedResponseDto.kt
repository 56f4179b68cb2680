package com.vk.api.generated.superApp.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SuperAppMarkBadgeAsClickedResponseDto(
    @SerializedName("badge_info")
    val badgeInfo: SuperAppBadgeInfoDto? = null
) : Parcelable
