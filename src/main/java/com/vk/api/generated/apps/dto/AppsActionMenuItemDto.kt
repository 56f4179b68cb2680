package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsActionMenuItemDto(
    @SerializedName("app")
    val app: AppsAppDto
) : Parcelable
