package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsCheckInviteFriendResponseDto(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("photo")
    val photo: BaseImageDto? = null
) : Parcelable
