package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsMiniappsCatalogItemHeaderDto(
    @SerializedName("title")
    val title: AppsMiniappsCatalogItemHeaderTextDto? = null,
    @SerializedName("subtitle")
    val subtitle: AppsMiniappsCatalogItemHeaderTextDto? = null,
    @SerializedName("button")
    val button: AppsMiniappsCatalogItemHeaderButtonDto? = null
) : Parcelable
