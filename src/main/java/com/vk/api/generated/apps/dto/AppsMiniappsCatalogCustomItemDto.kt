package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.superApp.dto.SuperAppBadgeInfoDto
import com.vk.api.generated.superApp.dto.SuperAppUniversalWidgetActionDto
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsMiniappsCatalogCustomItemDto(
    @SerializedName("uid")
    val uid: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("icon_color")
    val iconColor: List<String>? = null,
    @SerializedName("background_color")
    val backgroundColor: List<String>? = null,
    @SerializedName("title_color")
    val titleColor: List<String>? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("images")
    val images: List<BaseImageDto>? = null,
    @SerializedName("action")
    val action: SuperAppUniversalWidgetActionDto? = null,
    @SerializedName("badge_info")
    val badgeInfo: SuperAppBadgeInfoDto? = null,
    @SerializedName("track_code")
    val trackCode: String? = null
) : Parcelable
