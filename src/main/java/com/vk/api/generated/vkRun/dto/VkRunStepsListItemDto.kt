package com.vk.api.generated.vkRun.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VkRunStepsListItemDto(
    @SerializedName("date")
    val date: String,
    @SerializedName("steps")
    val steps: Int,
    @SerializedName("distance")
    val distance: Int,
    @SerializedName("manual_steps")
    val manualSteps: Int? = null,
    @SerializedName("manual_distance")
    val manualDistance: Int? = null
) : Parcelable
