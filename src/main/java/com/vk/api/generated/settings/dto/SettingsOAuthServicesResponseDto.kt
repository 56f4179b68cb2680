package com.vk.api.generated.settings.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SettingsOAuthServicesResponseDto(
    @SerializedName("services")
    val services: List<SettingsOAuthServiceDto>? = null
) : Parcelable
