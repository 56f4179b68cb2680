package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsMiniappsCatalogItemPayloadListItemDto(
    @SerializedName("title")
    val title: String,
    @SerializedName("logo")
    val logo: AppsMiniappsCatalogItemLogoDto? = null,
    @SerializedName("section_id")
    val sectionId: String
) : Parcelable
