package com.vk.api.generated.apps.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppsAdsSlotDto(
    @SerializedName("slot_id")
    val slotId: Int,
    @SerializedName("limit_ms")
    val limitMs: Int? = null,
    @SerializedName("timeout_ms")
    val timeoutMs: Int? = null
) : Parcelable
