package com.vk.api.generated.exploreWidgets.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExploreWidgetsUserStackItemDto(
    @SerializedName("object_id")
    val objectId: Int? = null,
    @SerializedName("items")
    val items: List<BaseImageDto>? = null
) : Parcelable
