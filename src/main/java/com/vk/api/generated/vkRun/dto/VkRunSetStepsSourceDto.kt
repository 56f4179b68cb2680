package com.vk.api.generated.vkRun.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class VkRunSetStepsSourceDto(
    val value: String
) : Parcelable {
    @SerializedName("background_sync")
    BACKGROUND_SYNC("background_sync"),

    @SerializedName("manual")
    MANUAL("manual");
}
