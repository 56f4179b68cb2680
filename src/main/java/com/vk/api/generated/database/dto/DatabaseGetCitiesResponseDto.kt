package com.vk.api.generated.database.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseCityDto
import kotlinx.parcelize.Parcelize

@Parcelize
data class DatabaseGetCitiesResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<BaseCityDto>
) : Parcelable
