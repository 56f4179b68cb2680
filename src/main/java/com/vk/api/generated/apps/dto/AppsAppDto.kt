package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsAppDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("icon75")
    val icon75: String? = null,
    @SerializedName("icon139")
    val icon139: String? = null,
    @SerializedName("icon150")
    val icon150: String? = null,
    @SerializedName("icon278")
    val icon278: String? = null,
    @SerializedName("icon576")
    val icon576: String? = null,
    @SerializedName("webview_url")
    val webviewUrl: String? = null,
    @SerializedName("short_description")
    val shortDescription: String? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("is_installed")
    val isInstalled: Boolean? = null,
    @SerializedName("is_favorite")
    val isFavorite: Boolean? = null,
    @SerializedName("are_notifications_enabled")
    val areNotificationsEnabled: Boolean? = null,
    @SerializedName("is_im_actions_supported")
    val isImActionsSupported: Boolean? = null,
    @SerializedName("is_debug")
    val isDebug: Boolean? = null,
    @SerializedName("ad_config")
    val adConfig: AppsAppAdConfigDto? = null,
    @SerializedName("placeholder_info")
    val placeholderInfo: AppsAppPlaceholderInfoDto? = null
) : Parcelable
