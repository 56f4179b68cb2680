package com.vk.api.generated.exploreWidgets.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExploreWidgetsAppLaunchParamsDto(
    @SerializedName("app_id")
    val appId: Int
) : Parcelable
