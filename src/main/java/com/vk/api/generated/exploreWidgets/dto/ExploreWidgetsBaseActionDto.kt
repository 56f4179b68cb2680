package com.vk.api.generated.exploreWidgets.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExploreWidgetsBaseActionDto(
    @SerializedName("type")
    val type: ExploreWidgetsBaseActionTypeDto,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("fallback_action")
    val fallbackAction: ExploreWidgetsBaseActionDto? = null,
    @SerializedName("app_launch_params")
    val appLaunchParams: ExploreWidgetsAppLaunchParamsDto? = null,
    @SerializedName("section_id")
    val sectionId: String? = null,
    @SerializedName("deep_link")
    val deepLink: String? = null,
    @SerializedName("package_name")
    val packageName: String? = null,
    @SerializedName("needed_permissions")
    val neededPermissions: List<ExploreWidgetsPermissionsDto>? = null,
    @SerializedName("peer_id")
    val peerId: Int? = null,
    @SerializedName("message")
    val message: ExploreWidgetsMessageDto? = null
) : Parcelable
