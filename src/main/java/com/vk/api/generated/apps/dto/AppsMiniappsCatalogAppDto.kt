package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsUserStackDto
import com.vk.api.generated.superApp.dto.SuperAppBadgeInfoDto
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsMiniappsCatalogAppDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("webview_url")
    val webviewUrl: String? = null,
    @SerializedName("uid")
    val uid: String? = null,
    @SerializedName("badge_info")
    val badgeInfo: SuperAppBadgeInfoDto? = null,
    @SerializedName("user_stack")
    val userStack: ExploreWidgetsUserStackDto? = null
) : Parcelable
