package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Which action an app should suggest, and when.
 */
@Parcelize
data class AppsNeedToShowActionResponseDto(
    @SerializedName("need_to_show_on_start")
    val needToShowOnStart: Boolean? = null,
    @SerializedName("need_to_show_on_close_time")
    val needToShowOnCloseTime: Int? = null,
    @SerializedName("type")
    val type: TypeDto? = null,
    @SerializedName("type_recommendation_info")
    val typeRecommendationInfo: String? = null
) : Parcelable {

    @Parcelize
    enum class TypeDto(val value: String) : Parcelable {
        @SerializedName("none")
        NONE("none"),

        @SerializedName("recommend")
        RECOMMEND("recommend"),

        @SerializedName("add_to_main_screen")
        ADD_TO_MAIN_SCREEN("add_to_main_screen"),

        @SerializedName("recommendation_notification")
        RECOMMENDATION_NOTIFICATION("recommendation_notification"),

        @SerializedName("notifications_auto_permission")
        NOTIFICATIONS_AUTO_PERMISSION("notifications_auto_permission")
    }
}
