package com.vk.api.generated.exploreWidgets.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExploreWidgetsBaseFooterDto(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("payload")
    val payload: ExploreWidgetsBaseFooterPayloadDto? = null
) : Parcelable
