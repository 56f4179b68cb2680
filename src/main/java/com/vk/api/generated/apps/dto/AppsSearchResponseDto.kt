package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.search.dto.SearchTagDto
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsSearchResponseDto(
    @SerializedName("items")
    val items: List<AppsSearchItemDto>,
    @SerializedName("recommended_tags")
    val recommendedTags: List<SearchTagDto>? = null,
    @SerializedName("count")
    val count: Int
) : Parcelable
