package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsAppWithTypeDto(
    @SerializedName("app")
    val app: AppsAppDto,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("type")
    val type: AppsAppWithTypeTypeDto
) : Parcelable
