package com.vk.api.generated.esia.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class EsiaGetEsiaUserInfoResponseDto(
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("middle_name")
    val middleName: String? = null,
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("is_verified")
    val isVerified: Boolean? = null
) : Parcelable
