package com.vk.api.generated.vkStart.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VkStartInputActivityDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("start_time")
    val startTime: Long,
    @SerializedName("end_time")
    val endTime: Long,
    @SerializedName("distance")
    val distance: Int,
    @SerializedName("calories")
    val calories: Int
) : Parcelable
