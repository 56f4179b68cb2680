package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsMiniappsCatalogItemTextDto(
    @SerializedName("value")
    val value: String,
    @SerializedName("colors")
    val colors: List<String>? = null
) : Parcelable
