package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsAdsSlotsDto(
    @SerializedName("slots")
    val slots: List<AppsAdsSlotDto>? = null,
    @SerializedName("mobweb_interstitial")
    val mobwebInterstitial: AppsAdsSlotsMobwebInterstitialSettingsDto? = null
) : Parcelable
