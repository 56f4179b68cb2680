package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsGetActionMenuAppsResponseDto(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("items")
    val items: List<AppsActionMenuItemDto>
) : Parcelable
