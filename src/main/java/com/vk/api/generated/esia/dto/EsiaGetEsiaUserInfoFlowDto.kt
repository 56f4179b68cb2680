package com.vk.api.generated.esia.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class EsiaGetEsiaUserInfoFlowDto(
    val value: String
) : Parcelable {
    @SerializedName("login")
    LOGIN("login"),

    @SerializedName("verify")
    VERIFY("verify");
}
