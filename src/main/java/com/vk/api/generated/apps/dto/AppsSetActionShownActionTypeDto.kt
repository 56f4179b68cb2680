package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AppsSetActionShownActionTypeDto(
    val value: String
) : Parcelable {
    @SerializedName("recommend")
    RECOMMEND("recommend"),

    @SerializedName("add_to_main_screen")
    ADD_TO_MAIN_SCREEN("add_to_main_screen"),

    @SerializedName("recommendation_notification")
    RECOMMENDATION_NOTIFICATION("recommendation_notification"),

    @SerializedName("notifications_auto_permission")
    NOTIFICATIONS_AUTO_PERMISSION("notifications_auto_permission");
}
