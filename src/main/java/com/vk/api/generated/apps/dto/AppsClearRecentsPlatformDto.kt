package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AppsClearRecentsPlatformDto(
    val value: String
) : Parcelable {
    @SerializedName("html5")
    HTML5("html5"),

    @SerializedName("vk_apps")
    VK_APPS("vk_apps");
}
