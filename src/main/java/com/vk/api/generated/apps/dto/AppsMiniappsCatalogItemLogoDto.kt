package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseImageDto
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsMiniappsCatalogItemLogoDto(
    @SerializedName("items")
    val items: List<BaseImageDto>? = null
) : Parcelable
