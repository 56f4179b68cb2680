package com.vk.api.generated.settings.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SettingsOAuthServiceDto(
    @SerializedName("service")
    val service: String,
    @SerializedName("is_activated")
    val isActivated: Boolean? = null
) : Parcelable
