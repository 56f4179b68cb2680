package com.vk.api.generated.auth.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthValidateEmailResponseDto(
    @SerializedName("sid")
    val sid: String
) : Parcelable
