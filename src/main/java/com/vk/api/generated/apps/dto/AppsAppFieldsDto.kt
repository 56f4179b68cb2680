package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AppsAppFieldsDto(
    val value: String
) : Parcelable {
    @SerializedName("is_im_actions_supported")
    IS_IM_ACTIONS_SUPPORTED("is_im_actions_supported"),

    @SerializedName("id")
    ID("id"),

    @SerializedName("title")
    TITLE("title"),

    @SerializedName("can_cache")
    CAN_CACHE("can_cache"),

    @SerializedName("is_vkui_internal")
    IS_VKUI_INTERNAL("is_vkui_internal"),

    @SerializedName("type")
    TYPE("type"),

    @SerializedName("ads_slots")
    ADS_SLOTS("ads_slots"),

    @SerializedName("screen_orientation")
    SCREEN_ORIENTATION("screen_orientation"),

    @SerializedName("mobile_controls_type")
    MOBILE_CONTROLS_TYPE("mobile_controls_type"),

    @SerializedName("splash_screen")
    SPLASH_SCREEN("splash_screen"),

    @SerializedName("background_loader_color")
    BACKGROUND_LOADER_COLOR("background_loader_color"),

    @SerializedName("placeholder_info")
    PLACEHOLDER_INFO("placeholder_info"),

    @SerializedName("hide_tabbar")
    HIDE_TABBAR("hide_tabbar"),

    @SerializedName("track_code")
    TRACK_CODE("track_code"),

    @SerializedName("author_owner_id")
    AUTHOR_OWNER_ID("author_owner_id"),

    @SerializedName("icon_75")
    ICON_75("icon_75"),

    @SerializedName("icon_139")
    ICON_139("icon_139"),

    @SerializedName("icon_150")
    ICON_150("icon_150"),

    @SerializedName("icon_278")
    ICON_278("icon_278"),

    @SerializedName("icon_576")
    ICON_576("icon_576"),

    @SerializedName("webview_url")
    WEBVIEW_URL("webview_url"),

    @SerializedName("is_in_catalog")
    IS_IN_CATALOG("is_in_catalog"),

    @SerializedName("preload_ad_types")
    PRELOAD_AD_TYPES("preload_ad_types"),

    @SerializedName("has_vk_connect")
    HAS_VK_CONNECT("has_vk_connect"),

    @SerializedName("ad_config")
    AD_CONFIG("ad_config"),

    @SerializedName("short_description")
    SHORT_DESCRIPTION("short_description");
}
