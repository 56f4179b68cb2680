package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.exploreWidgets.dto.ExploreWidgetsBaseActionDto
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsMiniappsCatalogItemHeaderButtonDto(
    @SerializedName("title")
    val title: AppsMiniappsCatalogItemHeaderTextDto? = null,
    @SerializedName("action")
    val action: ExploreWidgetsBaseActionDto? = null
) : Parcelable
