package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsLeaderboardDto(
    @SerializedName("points")
    val points: Int? = null,
    @SerializedName("level")
    val level: Int? = null,
    @SerializedName("score")
    val score: Int? = null
) : Parcelable
