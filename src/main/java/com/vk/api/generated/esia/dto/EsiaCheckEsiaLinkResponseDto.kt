package com.vk.api.generated.esia.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class EsiaCheckEsiaLinkResponseDto(
    @SerializedName("is_linked")
    val isLinked: Boolean? = null,
    @SerializedName("esia_sid")
    val esiaSid: String? = null,
    @SerializedName("redirect_url")
    val redirectUrl: String? = null
) : Parcelable
