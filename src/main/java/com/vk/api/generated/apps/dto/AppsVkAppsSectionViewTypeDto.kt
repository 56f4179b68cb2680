package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AppsVkAppsSectionViewTypeDto(
    val value: String
) : Parcelable {
    @SerializedName("list_simple")
    LIST_SIMPLE("list_simple"),

    @SerializedName("list_carousel")
    LIST_CAROUSEL("list_carousel"),

    @SerializedName("carousel")
    CAROUSEL("carousel"),

    @SerializedName("carousel_banner_color")
    CAROUSEL_BANNER_COLOR("carousel_banner_color"),

    @SerializedName("carousel_banner_image")
    CAROUSEL_BANNER_IMAGE("carousel_banner_image");
}
