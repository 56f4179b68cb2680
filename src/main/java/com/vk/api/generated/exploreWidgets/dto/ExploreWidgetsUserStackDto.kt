package com.vk.api.generated.exploreWidgets.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExploreWidgetsUserStackDto(
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("items")
    val items: List<ExploreWidgetsUserStackItemDto>
) : Parcelable
