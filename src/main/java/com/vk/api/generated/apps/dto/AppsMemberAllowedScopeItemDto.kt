package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsMemberAllowedScopeItemDto(
    @SerializedName("scope")
    val scope: String,
    @SerializedName("allowed")
    val allowed: Boolean
) : Parcelable
