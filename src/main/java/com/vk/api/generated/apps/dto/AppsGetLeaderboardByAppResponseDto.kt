package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.users.dto.UsersUserFullDto
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsGetLeaderboardByAppResponseDto(
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>,
    @SerializedName("items")
    val items: List<AppsLeaderboardDto>
) : Parcelable
