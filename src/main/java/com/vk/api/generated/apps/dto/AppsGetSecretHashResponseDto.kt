package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsGetSecretHashResponseDto(
    @SerializedName("sign")
    val sign: String,
    @SerializedName("ts")
    val ts: Int,
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("edu_sign")
    val eduSign: String? = null
) : Parcelable
